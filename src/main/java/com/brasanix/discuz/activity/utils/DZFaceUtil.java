package com.brasanix.discuz.activity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Faces: a face is written in text as its key ("[微笑]") and shown as its image.
 */
public class DZFaceUtil {

	/**
	 * FACE_KEYS[i] pairs with FACE_IMAGES[i], so both arrays must keep the same length and order.
	 */
	private static final String[] FACE_KEYS = { "[微笑]", "[哈哈]", "[流泪]", "[生气]", "[惊讶]", "[害羞]", "[可爱]",
			"[睡觉]", "[鼓掌]", "[强]", "[弱]", "[握手]", "[爱心]", "[心碎]", "[玫瑰]", "[太阳]" };

	private static final String[] FACE_IMAGES = { "mc_forum_face6", "mc_forum_face7", "mc_forum_face17",
			"mc_forum_face25", "mc_forum_face100", "mc_forum_face120", "mc_forum_face121", "mc_forum_face198",
			"mc_forum_face201", "mc_forum_face218", "mc_forum_face219", "mc_forum_face233", "mc_forum_face234",
			"mc_forum_face238", "mc_forum_face239", "mc_forum_face242" };

	/** faces shown on one page of the face panel */
	private static final int PAGE_SIZE = 8;

	/**
	 * Matches a bracketed run with no inner brackets, e.g. "[强]". In "[a[b]]" only "[b]" matches.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static FaceConstant faceConstant;

	/** every face, key -> drawable name, one map a page of the face panel */
	public static class FaceConstant {
		private List<LinkedHashMap> faceList = new ArrayList<LinkedHashMap>();
		private LinkedHashMap<String, String> faceMap = new LinkedHashMap<String, String>();

		private FaceConstant() {
			for (int i = 0; i < FACE_KEYS.length; i++) {
				// With 16 faces and 8 per page, indexes 0 and 8 each open a new page, which gives
				// two pages of 8.
				if (i % PAGE_SIZE == 0) {
					faceList.add(new LinkedHashMap<String, String>());
				}
				faceList.get(faceList.size() - 1).put(FACE_KEYS[i], FACE_IMAGES[i]);
				// faceMap holds every face for lookup by key. A repeated key would keep only its
				// last image.
				faceMap.put(FACE_KEYS[i], FACE_IMAGES[i]);
			}
		}

		public List<LinkedHashMap> getFaceList() {
			return faceList;
		}
	}

	/**
	 * Built once and shared afterwards. synchronized, so two threads cannot both build it.
	 */
	public static synchronized FaceConstant getFaceConstant(Context context) {
		if (faceConstant == null) {
			faceConstant = new FaceConstant();
		}
		return faceConstant;
	}

	/** the face's image sized for a line of text, or null when the key is no face */
	public static Drawable getFaceDrawable(Context context, String key) {
		String name = getFaceConstant(context).faceMap.get(key);
		Drawable drawable = name == null ? null : MCResource.getInstance(context).getDrawable(name);
		if (drawable != null) {
			// A 20dp square, e.g. 40px at density 2.
			int size = MCPhoneUtil.dip2px(context, 20);
			drawable.setBounds(0, 0, size, size);
		}
		return drawable;
	}

	/** the text in the given colour with each face key shown as its image; the text itself stays */
	public static SpannableString getStrToFace(String str, int color, Context context) {
		SpannableString ss = new SpannableString(str == null ? "" : str);
		// The colour covers the whole text. Image spans sit over the keys without changing the
		// characters.
		ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Matcher matcher = FACE_PATTERN.matcher(ss);
		while (matcher.find()) {
			Drawable drawable = getFaceDrawable(context, matcher.group());
			// Bracketed text that names no face, e.g. "[abc]", stays plain text.
			if (drawable != null) {
				ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	public static void setStrToFace(TextView textView, String str, Context context) {
		// Uses the view's current colour, so the text keeps its look.
		textView.setText(getStrToFace(str, textView.getCurrentTextColor(), context));
	}
}
