package ui.dialog.styled;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the styled dialog library: a header with the title, the message, and No / Yes
 * buttons. No closes the dialog; Yes closes it and tells the listener. The two buttons are shared
 * by every instance, as the library keeps them.
 */
public class StyledDialog {
    public interface OnPositiveListener {
        void onPositive();
    }

    public static StyledButton negativeButton;
    public static StyledButton positiveButton;

    public final TextView titleText;
    public final TextView messageText;
    public final TextView negativeText;
    public final TextView positiveText;
    public final LinearLayout headerView;
    public boolean cancelable = true;
    public Dialog dialog;
    private final Context context;

    public StyledDialog(Context context) {
        this.context = context;
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setPadding(32, 32, 32, 32);
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        headerView.addView(titleText);
        headerView.addView(messageText);
        negativeText = new TextView(context);
        positiveText = new TextView(context);
        negativeButton = new StyledButton(context, negativeText);
        positiveButton = new StyledButton(context, positiveText);
    }

    public void show(OnPositiveListener listener) {
        dialog = new Dialog(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(headerView);
        root.addView(buttons);
        negativeButton.setOnClickListener(v -> dialog.dismiss());
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onPositive();
        });
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /** A bordered button holding its label; it shows the focus colour while pressed or focused. */
    public static class StyledButton extends FrameLayout {
        private int background = Color.WHITE;
        private int focusBackground = Color.LTGRAY;
        private int borderColor = Color.TRANSPARENT;
        private int borderWidth;

        StyledButton(Context context, TextView label) {
            super(context);
            label.setPadding(40, 24, 40, 24);
            addView(label);
            setClickable(true);
            refresh();
        }

        public void setFocusBackgroundColor(int color) {
            focusBackground = color;
            refresh();
        }

        public void setBorderColor(int color) {
            borderColor = color;
            refresh();
        }

        public void setBorderWidth(int width) {
            borderWidth = width;
            refresh();
        }

        @Override
        public void setBackgroundColor(int color) {
            background = color;
            refresh();
        }

        private void refresh() {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[] {android.R.attr.state_pressed}, shape(focusBackground));
            states.addState(new int[] {android.R.attr.state_focused}, shape(focusBackground));
            states.addState(new int[0], shape(background));
            setBackground(states);
        }

        private GradientDrawable shape(int color) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            shape.setStroke(borderWidth, borderColor);
            return shape;
        }
    }
}
