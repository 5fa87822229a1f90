// Stand-in for the Udesk customer-service SDK (not served by the registry, and its service cannot
// be reached from here): the chat screen opens for the customer it is handed and shows whom it
// serves; no agent ever answers.
package cn.udesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class UdeskChatActivity extends Activity {

    /** Opens the chat for the customer; from a context that is no screen, in a task of its own. */
    public static void open(Context context, String customerId, String name, String photo) {
        Intent intent = new Intent(context, UdeskChatActivity.class)
                .putExtra("customer_id", customerId)
                .putExtra("name", name)
                .putExtra("photo", photo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setBackgroundColor(Color.WHITE);
        page.setPadding(0, (int) (24 * dp), 0, 0);
        TextView title = new TextView(this);
        title.setText("Customer service");
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        ImageView photo = new ImageView(this);
        photo.setBackgroundColor(Color.LTGRAY);
        page.addView(photo, new LinearLayout.LayoutParams((int) (64 * dp), (int) (64 * dp)));
        Glide.with(this).load(getIntent().getStringExtra("photo")).into(photo);
        TextView customer = new TextView(this);
        customer.setId(android.R.id.text1);
        customer.setText(getIntent().getStringExtra("name") + " (ID " + getIntent().getStringExtra("customer_id") + ")");
        customer.setTextColor(Color.DKGRAY);
        customer.setGravity(Gravity.CENTER);
        page.addView(customer);
        setContentView(page);
    }
}
