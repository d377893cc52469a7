/*
 * Settings row combining an optional icon, title, subtitle, hint, switch and arrow, inflated into
 * this LinearLayout from layout_toggle_item. Both constructors run init, which finds the child
 * views and applies any ToggleItem XML attributes through the same setters callers use. It then
 * forwards switch changes to the registered OnToggleListener. Empty text or a missing icon hides
 * that view instead of leaving blank space.
 */
package com.selvaRel.continuedialer.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jalvono.common.utils.UIUtils;
import com.selvaRel.supercrazydialer.R;

public class ToggleItem extends LinearLayout
{
	private ImageView mImgTitleIcon;
	private TextView mTxtTitle;
	private TextView mTxtSubTitle;
	private SwitchCompat mSwitch;
	private TextView mTxtHint;
	private ImageView mImgDirectArrow;
	
	private OnToggleListener mToggleListener;
	
	private void init(Context context, AttributeSet attrs)
	{
		LayoutInflater factory=LayoutInflater.from(context);
		// Passing this as the root attaches the inflated views to this row, so the row itself is
		// their parent.
		View view = factory.inflate(R.layout.layout_toggle_item, this);
		mTxtTitle = view.findViewById(R.id.txtTitle);
		mTxtSubTitle = view.findViewById(R.id.txtSubTitle);
		mTxtHint=view.findViewById(R.id.txtHint);
		mImgTitleIcon = view.findViewById(R.id.imgTitleIcon);
		mImgDirectArrow=view.findViewById(R.id.imgDirectArrow);
		mSwitch = view.findViewById(R.id.switchEnable);

		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleItem);
			
			setTitle(a.getText(R.styleable.ToggleItem_titleText));
			setSubTitle(a.getText(R.styleable.ToggleItem_subTitle));            
			setSwitchVisible(a.getBoolean(R.styleable.ToggleItem_switchVisible, false));
			// Set before the change listener below is attached, so the XML toggled value never
			// reaches an OnToggleListener.
			setToggled(a.getBoolean(R.styleable.ToggleItem_toggled, false));
			showDirectArrow(a.getBoolean(R.styleable.ToggleItem_showArrow, false));
			setHint(a.getText(R.styleable.ToggleItem_hintText));
			// A missing titleIcon attribute yields 0, which hides the icon.
			setTitleIcon(a.getResourceId(R.styleable.ToggleItem_titleIcon, 0));
			// The TypedArray must be recycled once all attributes are read.
			a.recycle();
		}
		// Fires for user taps and for setToggled calls that change the state. With no listener
		// set, the change is ignored.
		mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked)
			{
				if (mToggleListener != null)
				{
					mToggleListener.onToggle(ToggleItem.this, isChecked);
				}
			}
		});
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Only the switch and the title follow the row's enabled state.
		mSwitch.setEnabled(enabled);
		mTxtTitle.setEnabled(enabled);
	}
	
	public void setSwitchVisible(boolean visible)
	{
		mSwitch.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	public void setTitleIcon(int res)
	{
		// Resource 0 hides the icon view and clears its image.
		mImgTitleIcon.setVisibility(res==0?GONE:VISIBLE);
		mImgTitleIcon.setImageResource(res);
	}
	
	public void setHint(CharSequence str)
	{
		// Empty or null hides the hint and keeps its old text; otherwise the new text is shown.
		mTxtHint.setVisibility(TextUtils.isEmpty(str)?View.GONE:View.VISIBLE);
		if(TextUtils.isEmpty(str))
			return;
		mTxtHint.setText(str);
	}
	
	public void setHint(int res){
		setHint(getResources().getString(res));
	}
	
	public void setTitle(CharSequence str)
	{
		// Unlike setHint, the text is still written even when the view is hidden.
		mTxtTitle.setVisibility(TextUtils.isEmpty(str)?View.GONE:View.VISIBLE);
		mTxtTitle.setText(str);
	}
	
	public void setTitleDrawableLeft(int iconId)
	{
		// The gap between the icon and the title is the value UIUtils returns for 30.
		int margin=UIUtils.getInstance().getWidth(30);
		mTxtTitle.setCompoundDrawablePadding(margin);
		mTxtTitle.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
	}
	
	public void setTitle(int res)
	{
		setTitle(getResources().getString(res));
	}
	
	public void setSubTitle(CharSequence str)
	{
		mTxtSubTitle.setVisibility(TextUtils.isEmpty(str)?View.GONE:View.VISIBLE);
		mTxtSubTitle.setText(str);
	}
	
	public void setSubTitle(int res)
	{
		setSubTitle(getResources().getString(res));
	}
	
	public void setToggled(boolean check)
	{
		mSwitch.setChecked(check);
	}
	
	public boolean isToggled()
	{
		return mSwitch.isChecked();
	}
	
	public void showDirectArrow(boolean isShow){
		mImgDirectArrow.setVisibility(isShow?View.VISIBLE:View.GONE);
	}
	
	public ToggleItem(Context context)
	{
		super(context);
		init(context, null);
	}

	public ToggleItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}
	
	public void setOnToggleListener(OnToggleListener listener)
	{
		this.mToggleListener=listener;
	}
	
	public interface OnToggleListener
	{
		public void onToggle(ToggleItem item,boolean toggled);
	}
}
