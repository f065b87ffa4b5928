/*
 * A reusable row showing an icon, a title, a description and a switch, with the text and icon read
 * from layout attributes. User toggles go through an internal listener. For rows that need
 * sign-up, it rejects the change with an alert and turns the switch back off when SPUser reports
 * no sign-up; otherwise it forwards the change to the listener given to
 * setOnNotificationChangeListener. setChecked changes the switch without reaching either listener,
 * so saved state can be restored silently.
 */
package ca.jalvilia.sopfeu.controler.profil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.jalvilia.sopfeu.R;
import ca.jalvilia.sopfeu.model.SPUser;

public class ProfilNotificationView extends LinearLayout
{
    @BindView(R.id.imageview_profil_notification_view_image) ImageView imageView;
    @BindView(R.id.textview_profil_notification_view_title) TextView titleTextView;
    @BindView(R.id.textview_profil_notification_view_description) TextView descriptionTextView;
    @BindView(R.id.switchcompat_profil_notification_view) SwitchCompat switchCompat;

    /**
     * Defaults to true. setHasToSign(false) lets signed-out users toggle the switch and have the
     * change forwarded.
     */
    private boolean hasToSign = true;
    private OnCheckedChangeListener listener;
    /**
     * Attached to the switch at all times except during setChecked, so every user toggle passes
     * through the sign-up check first.
     */
    private OnCheckedChangeListener internListener = new OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (ProfilNotificationView.this.hasToSign && !SPUser.getInstance().isSignUp())
            {
                ProfilNotificationView.this.displayNotLoggedAlertDialog();
                // setChecked detaches this listener while it reverts the switch, so the revert
                // neither re-enters this method nor reaches the outer listener.
                ProfilNotificationView.this.setChecked(false);
                return;
            }

            // With no outer listener set, an allowed change only moves the switch.
            if (ProfilNotificationView.this.listener != null)
            {
                ProfilNotificationView.this.listener.onCheckedChanged(buttonView, isChecked);
            }
        }
    };

    public ProfilNotificationView(Context context)
    {
        super(context);
        this.init(null);
    }

    public ProfilNotificationView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.init(attrs);
    }

    public ProfilNotificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(attrs);
    }

    public void setOnNotificationChangeListener(OnCheckedChangeListener inListener)
    {
        this.listener = inListener;
    }

    public void setHasToSign(boolean bool)
    {
        this.hasToSign = bool;
    }

    /**
     * Sets the switch state without notifying anyone; a null switch makes the call a no-op.
     */
    public void setChecked(boolean checked)
    {
        if (this.switchCompat == null)
        {
            return;
        }

        // Detach the listener so a programmatic change is not reported
        this.switchCompat.setOnCheckedChangeListener(null);
        this.switchCompat.setChecked(checked);
        // The listener is put back even when checked matched the current state, so user toggles
        // are gated again afterward.
        this.switchCompat.setOnCheckedChangeListener(this.internListener);
    }

    /**
     * Inflates view_profil_notification into this layout, binds its children and then fills them
     * from the styled attributes. Binding must come before the fields are used. The title comes
     * from attribute index 2, the description from 1 and the icon from 0.
     */
    private void init(AttributeSet attrs)
    {
        inflate(this.getContext(), R.layout.view_profil_notification, this);
        ButterKnife.bind(this);

        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.SFProfilNotificationAttrs, 0, 0);
        this.titleTextView.setText(typedArray.getText(2));
        this.descriptionTextView.setText(typedArray.getText(1));
        this.switchCompat.setOnCheckedChangeListener(this.internListener);

        Drawable drawable = typedArray.getDrawable(0);
        // Without an icon attribute, the image view is removed from the layout instead of being
        // left as an empty gap.
        if (drawable == null)
        {
            this.imageView.setVisibility(GONE);
        }
        else
        {
            this.imageView.setImageDrawable(drawable);
        }
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Tells the user that signing up is needed; the OK button only closes the dialog.
     */
    private void displayNotLoggedAlertDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), R.style.SFAlertDialogStyle);
        builder.setTitle(this.getContext().getString(R.string.log_dialog_title));
        builder.setMessage(this.getContext().getString(R.string.log_dialog_message));
        builder.setPositiveButton(this.getContext().getString(R.string.log_dialog_ok_button), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        builder.show();
    }
}
