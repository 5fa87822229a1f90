/*
 * Opens the rating dialog for a peer in one call by building it with newInstance and showing it.
 */
package com.drarivel.android.zego.ui.dialog;

import androidx.fragment.app.FragmentManager;

public class AuthEstimateLauncher {
    public  static void show(FragmentManager fragmentManager,String userId,String headUrl,String userName,String countryFlagUrl,String duration){
        AuthEstimateDialog.newInstance(fragmentManager,userId,headUrl,userName,countryFlagUrl,duration).show();
    }
}
