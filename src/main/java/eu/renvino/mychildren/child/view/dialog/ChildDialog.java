/*
 * Shows a child's details in an alert dialog and, when the user accepts, adds the stored member
 * key to the child and saves it. One shared instance is kept in a static field, and getInstance
 * rebinds it to the caller's activity and member. setChild must be called before show, and show
 * builds a fresh dialog each time. The buttons are wired in onShow rather than through the
 * builder, so onClick can compare the clicked view with the stored buttons and run the update
 * before dismissing.
 */
package eu.renvino.mychildren.child.view.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.domain.usecase.GetChildImageLoader;
import eu.renvino.mychildren.child.domain.usecase.UpdateChild;

import java.text.SimpleDateFormat;

public class ChildDialog implements DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * Single shared instance, created lazily by getInstance; it keeps the last activity it was
     * given for as long as the class is loaded.
     */
    private static ChildDialog instance = null;

    private AlertDialog dialog;
    private Button positiveButton;
    private Button neutralButton;

    private Child child;
    private UpdateChild updateChildUseCase = new UpdateChild();
    private GetChildImageLoader imageLoaderUseCase = new GetChildImageLoader();

    private FragmentActivity activity;
    private String memberKey;

    /**
     * Filled by ButterKnife.bind in show from the inflated dialog layout.
     */
    @BindView(R.id.child) ImageView mPhoto;
    @BindView(R.id.name) TextView mName;
    @BindView(R.id.surname) TextView mSurname;
    @BindView(R.id.birthdate) TextView mBirthdate;
    @BindView(R.id.bloodtype) TextView mBloodtype;
    @BindView(R.id.allergies) TextView mAllergies;


    /**
     * On reuse, the activity and member are replaced on every call.
     */
    public static ChildDialog getInstance(FragmentActivity activity, String member) {

        // The first call creates the instance; later calls keep the same object, along with its
        // child and last dialog, and only swap the activity and member.
        if (instance == null) {
            instance = new ChildDialog(activity, member);
        } else {
            instance.activity = activity;
            instance.memberKey = member;
        }

        return instance;
    }

    private ChildDialog(FragmentActivity activity, String member) {
        this.activity = activity;
        this.memberKey = member;
    }

    public void setChild(Child child) {
        this.child = child;
    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity with the buttons captured in onShow. Accepting updates
        // before dismissing, the neutral button only dismisses, and any other view does nothing.
        if (v == positiveButton) {
            addMemberAndUpdate();
            dialog.dismiss();
        } else if (v == neutralButton) dialog.dismiss();
    }

    public void show() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_child, null);

        ButterKnife.bind(this, layout);

        builder.setView(layout).setTitle(R.string.childialog_title);

        // Null listeners leave the button wiring to onShow, where onClick is attached instead.
        builder.setPositiveButton(R.string.childialog_accept, null);
        builder.setNeutralButton(R.string.childdialog_cancel, null);
        dialog = builder.create();

        // Fill the views with the child data
        if (mName != null) mName.setText(child.getName());
        if (mSurname != null) mSurname.setText(child.getSurname());
        if (mBirthdate != null) {

            // Formats with the default locale's month abbreviation and then upper-cases it, so 5
            // March 2015 in an English locale becomes "MAR 05 2015".
            String date =
                    new SimpleDateFormat("MMM dd yyyy").format(child.getBirthdate()).toUpperCase();

            mBirthdate.setText(date);
        }
        if (mBloodtype != null) mBloodtype.setText(child.getBloodtype());
        if (mAllergies != null) mAllergies.setText(child.getAllergies());
        if (mPhoto != null) {

            // The gray placeholder stays until Glide delivers the photo fetched for this child
            // through the injected loader.
            mPhoto.setImageResource(R.color.light_gray);

            Glide.with(activity)
                    .using(imageLoaderUseCase.getLoader())
                    .load(child)
                    .centerCrop()
                    .into(mPhoto);
        }

        // The listener must be set before show, because the buttons can be fetched only once the
        // dialog is showing.
        dialog.setOnShowListener(this);
        dialog.show();
    }


    private void addMemberAndUpdate() {
        // The member key is added to the child before the whole child is passed to the update use
        // case.
        child.addMember(memberKey);
        updateChildUseCase.updateChild(child, null);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // Attaching this listener replaces the default dismiss-on-click behaviour, so onClick
        // decides when the dialog closes.
        positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this);

        neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralButton.setOnClickListener(this);
    }
}
