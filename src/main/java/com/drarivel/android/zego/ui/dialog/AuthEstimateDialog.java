/*
 * Shows a post-chat rating dialog for one peer user: five star views set a rating of 1 to 5, each
 * rating loads a tag list from a bundled JSON asset, and the user can toggle tags and add free
 * text through an editor screen. The text arrives back as a TextHolder event on EventBus, which
 * this dialog joins in onViewCreated and leaves in dismiss. Submitting joins the chosen tag
 * contents with commas and posts rating, tags and text to the server on an IO thread. The dialog
 * then closes on success or on failure. Selections are positions into the current tag list, so
 * every rating change clears them before the list is replaced.
 */
package com.drarivel.android.zego.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseDialogFragment;
import com.drarivel.android.databinding.DialogAuthEstimateBinding;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.ResultResponse;
import com.drarivel.android.network.bean.ResultResponse.ResultItem;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.activity.MeEditextActivity;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.JsonUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;
import com.drarivel.android.util.StringUtils;
import com.drarivel.android.zego.ui.EvaluateTagAdapter;
import com.drarivel.android.zego.ui.text.TextHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AuthEstimateDialog extends BaseDialogFragment<DialogAuthEstimateBinding> {
    /**
     * Starts at 4 to match the initial star state set in onViewCreated, where the first four stars
     * are selected and the fifth is not.
     */
    private int rating=4;
    /**
     * Holds the last asset stream opened by loadResultList; if opening fails, the stream from an
     * earlier call is read again.
     */
    private InputStream jsonStream;
    private String[] jsonFileNames={"message_json_1","message_json_2","message_json_3"};
    /**
     * Tags for the current rating, replaced by a new list each time loadResultList parses an
     * asset.
     */
    private List<ResultItem> resultBeanList=new ArrayList<>();
    /**
     * Positions into resultBeanList in the order they were tapped, which is also the order of tags
     * in the submitted string.
     */
    private List<Integer> selectedPositions=new ArrayList<>();
    private EvaluateTagAdapter adapter;

    private String userId;
    private String headUrl;
    private String userName;
    private String countryFlagUrl;
    private String duration;
    /**
     * Comma-joined tag contents built by submitEvaluation and read by sendEvaluation, so it is
     * only set after a submit.
     */
    private StringBuffer selectedTags;
    /**
     * Handle for the submit request, disposed on dismiss and on error.
     */
    private Disposable disposable;

    /**
     * Packs the peer's data into fragment arguments under fixed keys that onViewCreated reads
     * back, and stores the manager that show() uses later.
     */
    public static AuthEstimateDialog newInstance(FragmentManager fragmentManager,String userId,String headUrl,String userName,String countryFlagUrl,String duration) {
        AuthEstimateDialog dialog = new AuthEstimateDialog();
        Bundle args = new Bundle();
        args.putString("HEAD", headUrl);
        args.putString("NAME", userName);
        args.putString("COUNTRY", countryFlagUrl);
        args.putString("TIME", duration);
        args.putString("USERID",userId);
        dialog.setArguments(args);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_auth_estimate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must happen before the editor can return text; dismiss undoes it.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            headUrl = arguments.getString("HEAD");
            userName = arguments.getString("NAME");
            countryFlagUrl = arguments.getString("COUNTRY");
            duration = arguments.getString("TIME");
            userId = arguments.getString("USERID");
        }

        // The close icon shares this handler, which dismisses but still runs the reload at the end
        // of onRateClick.
        binding.rate0.setOnClickListener(this::onRateClick);
        binding.rate1.setOnClickListener(this::onRateClick);
        binding.rate2.setOnClickListener(this::onRateClick);
        binding.rate3.setOnClickListener(this::onRateClick);
        binding.rate4.setOnClickListener(this::onRateClick);
        binding.imgClose.setOnClickListener(this::onRateClick);
        binding.layoutEvaluate.setOnClickListener(this::onRateClick);

        binding.rate0.setSelected(true);
        binding.rate1.setSelected(true);
        binding.rate2.setSelected(true);
        binding.rate3.setSelected(true);
        binding.rate4.setSelected(false);

        binding.btnSubmit.setOnClickListener(this::submitEvaluation);
        // Replaces the rating listener set on this view a few lines earlier, so tapping the
        // evaluate area opens the editor rather than changing the rating.
        binding.layoutEvaluate.setOnClickListener(this::openEditActivity);

        Glide.with(this)
                .load(headUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.pla_hp))
                .into(binding.ivHead);
        Glide.with(this)
                .load(countryFlagUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DeviceUtils.dpToPx(2))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(binding.ivCountry);
        binding.tvName.setText(userName);
        binding.tvDuration.setText(String.format(getString(R.string.duration_s), duration));
        // The tag list must be loaded and the adapter built before setNewData, and before any star
        // tap, since onRateClick uses both.
        loadResultList(rating);
        initRecycler();
        adapter.setNewData(resultBeanList);

    }

    /**
     * Builds the tag string from getSelectedTags, e.g. contents "Fun" then "Kind " become
     * "Fun,Kind", with a comma only before the second and later items, then sends it.
     */
    private void submitEvaluation(View view){
        selectedTags = new StringBuffer();
        if (!TextUtils.isEmpty(selectedTags)) {
            selectedTags.delete(0, selectedTags.length());
        }
        for (int i = 0; i < getSelectedTags().size(); i++) {
            if (selectedTags.length() > 0) {
                selectedTags.append(",");
                selectedTags.append(getSelectedTags().get(i).trim());
            } else {
                selectedTags.append(getSelectedTags().get(i).trim());
            }
        }
        sendEvaluation();
        Logger.info("string Buffer : ", selectedTags.toString().trim());
    }

    private void openEditActivity(View view) {
        // Clears the stored description before opening the editor with mode 1, so it starts empty.
        AppPrefs.getInstance().setDescription("");
        MeEditextActivity.start(getContext(), 1);
    }

    /**
     * Lays tags out in wrapping rows with vertical scrolling turned off, so the tag area does not
     * scroll on its own.
     */
    private void initRecycler() {
        adapter = new EvaluateTagAdapter();
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager( SocialApplication.getAppContext(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        flexboxLayoutManager.setJustifyContent(2);
        binding.rvTags.setLayoutManager(flexboxLayoutManager);
        adapter.bindToRecyclerView(binding.rvTags);

        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        adapter.setSelectedPositions(selectedPositions);
    }

    /**
     * The submit button is enabled with the active background only while at least one tag is
     * selected; it starts disabled and grey again after a rating change.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        toggleSelection(position);
        if (selectedPositions.size() > 0) {
            binding.btnSubmit.setEnabled(true);
            binding.btnSubmit.setBackground(getResources().getDrawable(R.drawable.voice_bg));
        } else {
            binding.btnSubmit.setEnabled(false);
            binding.btnSubmit.setBackground(getResources().getDrawable(R.drawable.auth_dialog_btn_n));
        }
    }

    private void toggleSelection(int position) {
        // Removes by value through Integer.valueOf, since remove(int) would remove by index
        // instead.
        if(selectedPositions.contains(position)){
            selectedPositions.remove(Integer.valueOf(position));
        }else {
            selectedPositions.add(Integer.valueOf(position));
        }
        // Redraws every item so the adapter can show the new selection state.
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the rating to an asset: 1 and 2 use the first file, 3 the second, 4 and 5 the third;
     * any other value opens nothing and keeps the previous stream.
     */
    private void loadResultList(int type){
        if(resultBeanList!=null && resultBeanList.size()>0){
            resultBeanList.clear();
        }
       switch (type){
           case 1:
           case 2: {
                try {
                    jsonStream = getContext().getAssets().open(
                            jsonFileNames[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
           case 3: {
                try {
                    jsonStream = getContext().getAssets().open(
                            jsonFileNames[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4:
            case 5: {
                try {
                    jsonStream = getContext().getAssets().open(
                            jsonFileNames[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
           default:
           break;
       }
       if(resultBeanList !=null && resultBeanList.size()> 0){
           resultBeanList.clear();
       }
       // Reads the whole asset as text, which is then parsed by JsonUtils into a ResultResponse
       // whose result list becomes the new tags.
       String typeJson = StringUtils.readStreamToString(jsonStream);
        Logger.info("typeJson : ",typeJson);
       new com.google.gson.GsonBuilder();
       ResultResponse result= JsonUtils.fromJson(typeJson, ResultResponse.class);
        resultBeanList = result.getResult();
        Logger.info("resultBeanList : ",resultBeanList.toString());
    }

    /**
     * Clears the selection first because the stored positions index the old tag list and would
     * point at the wrong tags after the reload.
     */
    private void onRateClick(View v) {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            selectedPositions.clear();
            binding.btnSubmit.setEnabled(false);
            binding.btnSubmit.setBackground(getResources().getDrawable(R.drawable.auth_dialog_btn_n));
        }
        // Each star id sets a rating one higher than its index and lights that star and every star
        // before it, e.g. rate_2 gives rating 3 with stars 0 to 2 lit.
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.rate_0:
                rating = 1;
                binding.rate0.setSelected(true);
                binding.rate1.setSelected(false);
                binding.rate2.setSelected(false);
                binding.rate3.setSelected(false);
                binding.rate4.setSelected(false);
                break;
            case R.id.rate_1:
                rating = 2;
                binding.rate0.setSelected(true);
                binding.rate1.setSelected(true);
                binding.rate2.setSelected(false);
                binding.rate3.setSelected(false);
                binding.rate4.setSelected(false);
                break;
            case R.id.rate_2:
                rating = 3;
                binding.rate0.setSelected(true);
                binding.rate1.setSelected(true);
                binding.rate2.setSelected(true);
                binding.rate3.setSelected(false);
                binding.rate4.setSelected(false);
                break;
            case R.id.rate_3:
                rating = 4;
                binding.rate0.setSelected(true);
                binding.rate1.setSelected(true);
                binding.rate2.setSelected(true);
                binding.rate3.setSelected(true);
                binding.rate4.setSelected(false);
                break;
            case R.id.rate_4:
                rating = 5;
                binding.rate0.setSelected(true);
                binding.rate1.setSelected(true);
                binding.rate2.setSelected(true);
                binding.rate3.setSelected(true);
                binding.rate4.setSelected(true);
                break;
            default:
                break;
        }
        // Runs for every click, including the close icon, so the tag list always matches the
        // rating after this handler.
        loadResultList(rating);
        adapter.setNewData(resultBeanList);
        adapter.notifyDataSetChanged();
    }

    public AuthEstimateDialog show(){
        showDialog(fragmentManager);
        return this;
    }

    /**
     * Looks up each selected position in the current list; the + "" turns a null content into the
     * text "null".
     */
    public List<String > getSelectedTags(){
        List<String> tags=new ArrayList<>();
        for (Integer position:selectedPositions){
            tags.add(resultBeanList.get(position).getContent()+"");
        }
        return tags;
    }

    /**
     * Besides closing, leaves EventBus and stops a pending submit so no callback reaches a closed
     * dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Runs on the main thread because it updates views; empty text brings back the prompt and edit
     * icon, any other text replaces the prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextHolder textHolder) {
        if (TextUtils.isEmpty(textHolder.getText())) {
            binding.ivEvaluateEdit.setVisibility(View.VISIBLE);
            binding.tvEvaluate.setText(getString(R.string.evaluate_the_chat));
        } else {
            binding.ivEvaluateEdit.setVisibility(View.GONE);
            binding.tvEvaluate.setText(textHolder.getText());
        }

    }

    private void sendEvaluation() {
        // Sends the rating as text, the tag string, the comment (empty while the label still shows
        // the default prompt), and a random UUID with the current time in milliseconds.
        disposable =  ApiClient.getService().messageAdd(userId,String.valueOf(rating),selectedTags.toString().trim(),
                getString(R.string.evaluate_the_chat).equals(binding.tvEvaluate.getText().toString()) ? "" : binding.tvEvaluate.getText().toString(),
                UUID.randomUUID().toString(),System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IBaseResponse<String>>() {
                    @Override
                    public void accept(IBaseResponse<String> response) throws Exception {
                        // Shows the confirmation message with a check icon, then closes this
                        // dialog.
                        DialogUtils.showDialog(false, getString(R.string.auth_message_log),R.drawable.icon_new_correct);
                        dismiss();
                    }
                }, e -> {
                    onError(e);
                });
    }

    /**
     * Logs the failure, closes the dialog and disposes the request.
     */
    private void onError(Throwable e) throws Exception {
        e.printStackTrace();
        dismiss();
        RxUtils.disposeQuietly(disposable);
    }
}
