/*
 * Review prompt dialog built from dialog_review. Tapping the Lottie animation or the submit button
 * opens the store page for a fixed package through AppUtilsKt.openPlayStore and then dismisses the
 * dialog. The back image only dismisses it.
 */
package app.vpn.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.proxy.jumpvpn.AppUtilsKt;
import com.proxy.jumpvpn.R;

public class ReviewDialog extends Dialog {

    public LottieAnimationView reviewAnimation;
    public Button submitButton;
    public ImageView backButton;


    public ReviewDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_review);

        // Views are looked up here, so the three fields stay null until the dialog is first
        // created.
        reviewAnimation = findViewById(R.id.la_review);
        submitButton = findViewById(R.id.btn_review_submit);
        backButton = findViewById(R.id.back);


        reviewAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog after handing off to the store; the submit button below
                // repeats this exact action.
                AppUtilsKt.openPlayStore(getContext(), "com.proxy.jumpvpn");
                dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtilsKt.openPlayStore(getContext(), "com.proxy.jumpvpn");
                dismiss();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
