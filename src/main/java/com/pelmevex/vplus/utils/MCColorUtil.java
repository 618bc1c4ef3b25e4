/*
 * Colours a character range of a text, and in one variant makes that range clickable, then sets
 * the result on a TextView; an empty text, an empty or reversed range, or any exception leaves the
 * view unchanged.
 */
package com.pelmevex.vplus.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class MCColorUtil {
	/**
	 * Only the end is clamped; for example, "hello" with a range of 1 to 10 colours "ello". A
	 * negative start makes setSpan throw, and the exception is swallowed.
	 */
	public static void setTextViewPart(TextView textView,String text,int startPostion,int endPostion,int color){
		try{
			if(!TextUtils.isEmpty(text)){
				SpannableString spannableString=new SpannableString(text);
				if(endPostion>startPostion){
					if(endPostion>spannableString.length()){
						endPostion=spannableString.length();
					}
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);  
					spannableString.setSpan(foregroundColorSpan, startPostion, endPostion,  
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(spannableString);
				}
			}
		}catch(Exception e){

		}

	}
	
	
	
	/**
	 * Same range rules as above, with the click span laid over the same range as the colour.
	 */
	public static void setTextViewPart(TextView textView,String text,int startPostion,int endPostion,int color,ClickableSpan clickableSpan){
		try{
			if(!TextUtils.isEmpty(text)){
				SpannableString spannableString=new SpannableString(text);
				if(endPostion>startPostion){
					if(endPostion>spannableString.length()){
						endPostion=spannableString.length();
					}
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);  
					spannableString.setSpan(foregroundColorSpan, startPostion, endPostion,  
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(clickableSpan, startPostion, endPostion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textView.setText(spannableString);
					// Without LinkMovementMethod, taps on the text would not reach the
					// ClickableSpan.
					textView.setMovementMethod(LinkMovementMethod.getInstance());  
				}
			}
		}catch(Exception e){

		}

	}
}
