package com.jalvono.update;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalvono.common.BaseApplication;
import com.jalvono.common.analytics.UMengManager;
import com.jalvono.common.utils.SpaceFormatUtil;

/**
 * Update prompt that shows the stored version, size and release notes from NewVersionInfo, and
 * lets the user install the downloaded package or decline. Its data is read from UpdateApplication
 * when the dialog is constructed. Once shown, it marks that version as reminded, which makes
 * needRemind false for an optional update afterwards. Back and outside touches cannot cancel it,
 * so a mandatory update leaves only installing or closing the activity.
 */
public class NewVersionDialog extends DialogFragment {
    private NewVersionInfo mNewVersionInfo;
    private Button mCancel;
    private Button mOk;

    public NewVersionDialog() {
        mNewVersionInfo = UpdateApplication.getInstance().getNewVersionInfo();
    }

    public void setNewVersionInfo(NewVersionInfo newVersionInfo) {
        mNewVersionInfo = newVersionInfo;
    }

    /**
     * Both buttons report an analytics event with the version before acting. Declining a mandatory
     * update finishes the host activity instead of dismissing. Accepting starts the installer but
     * leaves the dialog open.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.btnCancel) {
                UMengManager.sendUpdateApkRefuseEventData(mNewVersionInfo.getVersion());
                if (mNewVersionInfo.isMandatory()) {
                    getActivity().finish();
                } else {
                    dismiss();
                }
            } else if (id == R.id.btnOk) {
                UMengManager.sendUpdateApkAcceptEventData(mNewVersionInfo.getVersion());
                UpdateApkManager.getInstance().install();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The parent is passed only for layout parameters; attachToRoot false leaves adding the
        // view to the DialogFragment.
        View v = inflater.inflate(R.layout.dialog_new_version, window.findViewById(android.R.id.content), false);

        // make dialog itself transparent
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses full width with height fitted to content; the transparent background lets the
        // layout's own shape show.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dim amount
        window.setDimAmount(0.35f);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.tv_version_number);
        textView.setText(mNewVersionInfo.getVersion());
        textView = view.findViewById(R.id.tv_size);
        textView.setText(SpaceFormatUtil.toString(mNewVersionInfo.getSize()));
        textView = view.findViewById(R.id.tv_release_note);
        // Lets long release notes scroll inside the TextView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(mNewVersionInfo.getReleaseNotes());

        mCancel = view.findViewById(R.id.btnCancel);
        mCancel.setOnClickListener(mOnClickListener);
        if (mNewVersionInfo.isMandatory()) {
            mCancel.setText(R.string.btn_exit_app);
        }
        mOk = view.findViewById(R.id.btnOk);
        mOk.setOnClickListener(mOnClickListener);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // Recorded on display, not on a button press, so simply seeing an optional update counts
        // as being reminded.
        BaseApplication.getInstance().setRemindedVersion(mNewVersionInfo.getVersion());
        // Replaces the held info with the record currently saved in UpdateApplication, which the
        // click handler then uses.
        setNewVersionInfo(UpdateApplication.getInstance().getNewVersionInfo());
    }
}
