package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class KeyUI {
	/**
	 * Scaled pixel sizes of each button image: every *_g is a height and every *_k a width.
	 * Image_dx writes them, Keyinit reads them for layout and Keyread for hit-testing, so Image_dx
	 * for a kind must run before either uses that kind.
	 */
	static int fangxiang_g = 0;
	static int fangxiang_k = 0;
	static int abxy_g = 0;
	static int abxy_k = 0;
	static int selectstart_g = 0;
	static int selectstart_k = 0;
	static int ll_g = 0;
	static int ll_k = 0;
	static int rr_g = 0;
	static int rr_k = 0;
	static int zuhe1_g = 0;
	static int zuhe1_k = 0;
	static int zuhe2_g = 0;
	static int zuhe2_k = 0;
	static int zuhe3_g = 0;
	static int zuhe3_k = 0;
	static int zuhe4_g = 0;
	static int zuhe4_k = 0;
	/**
	 * Keyread sets these when a touch lands on the matching combo button, and xiansikey clears
	 * them once it has drawn that button's highlight, so a highlight lasts for one redraw unless
	 * another hit sets it again.
	 */
	static boolean zuhe1an = false;
	static boolean zuhe2an = false;
	static boolean zuhe3an = false;
	static boolean zuhe4an = false;
	/**
	 * Single-bit flags that are OR-ed into one key mask; getkey returns such a mask and xiansikey
	 * takes one to pick highlight layers. For example 1 | 4 = 5 marks up and left together, as
	 * Keyread produces for a diagonal.
	 */
	static int WOKEY_sang = 1;
	static int WOKEY_xia = 2;
	static int WOKEY_zuo = 4;
	static int WOKEY_you = 8;
	/**
	 * The A, B, X and Y bits come from MainActivity, so they share the mask with the bits here and
	 * are tested with the same AND checks in xiansikey.
	 */
	static int WOKEY_A = MainActivity.WOKEY_AA;
	static int WOKEY_B = MainActivity.WOKEY_BB;
	static int WOKEY_X = MainActivity.WOKEY_XX;
	static int WOKEY_Y = MainActivity.WOKEY_YY;
	static int WOKEY_kaisi = 4096;
	static int WOKEY_xuanze = 8192;
	static int WOKEY_L = 16384;
	static int WOKEY_R = 32768;

	/**
	 * Sizes and places every button in a fixed order and passes zhi as the image alpha of enabled
	 * buttons; a disabled combo button gets alpha 0 instead, so it is still laid out but not
	 * visible.
	 */
	public static void Keyuiinit(Context context, int zhi) {
		ImageView viev;
		// Scale factor for every button image, Keydax/2 + 80 read as a percentage; for example
		// Keydax 40 gives (20 + 80) / 100 = 1.0, and Keydax 140 gives 1.5.
		double dx = (MainActivity.Keydax / 2 + 80) / 100.0;

		// the direction pad size is needed for the default offsets below
		viev = (ImageView) (((Activity) context).findViewById(R.id.fangxiang1));
		Image_dx(context, viev, 1, dx);

		int y;
		int k;
		// With hen at 0, y is half the d-pad height and k the smaller of wokuan and wogao;
		// otherwise y is an eighth of that height and k the larger. A 200-pixel-high d-pad gives y
		// = 100 or 25.
		if (MainActivity.hen == 0) {
			y = KeyUI.fangxiang_g / 2;
			if (MainActivity.wokuan > MainActivity.wogao) {
				k = MainActivity.wogao;
			} else {
				k = MainActivity.wokuan;
			}
		} else {
			y = KeyUI.fangxiang_g / 8;
			if (MainActivity.wokuan > MainActivity.wogao) {
				k = MainActivity.wokuan;
			} else {
				k = MainActivity.wogao;
			}
		}

		// A zero in either saved coordinate counts as unset, so both are replaced by defaults and
		// written back into Data, where later calls reuse them; a saved zero coordinate is
		// therefore also replaced.
		if (Data.fx_x == 0 || Data.fx_y == 0) {
			Data.fx_x = 20;
			Data.fx_y = y;
		}
		Keyinit(context, viev, 1, zhi, Data.fx_x, Data.fx_y);

		viev = (ImageView) (((Activity) context).findViewById(R.id.abxy1));
		Image_dx(context, viev, 2, dx);
		if (Data.abxy_x == 0 || Data.abxy_y == 0) {
			Data.abxy_x = 20;
			Data.abxy_y = y;
		}
		Keyinit(context, viev, 2, zhi, Data.abxy_x, Data.abxy_y);

		viev = (ImageView) (((Activity) context).findViewById(R.id.selectstart1));
		Image_dx(context, viev, 3, dx);
		if (Data.ss_x == 0 || Data.ss_y == 0) {
			// Puts the middle of the select/start image k/2 from the left edge: with k = 1080 and
			// selectstart_k = 200 the margin is 540 - 100 = 440. It reads selectstart_k, so
			// Image_dx for kind 3 must already have run.
			Data.ss_x = k / 2 - selectstart_k / 2;
			Data.ss_y = 20;
		}
		Keyinit(context, viev, 3, zhi, Data.ss_x, Data.ss_y);

		viev = (ImageView) (((Activity) context).findViewById(R.id.ll1));
		Image_dx(context, viev, 4, dx);
		if (Data.ll_x == 0 || Data.ll_y == 0) {
			Data.ll_x = 10;
			// Shoulder buttons default to one and a half d-pad heights plus y above the bottom,
			// putting them above the d-pad; with fangxiang_g 200 and y 100 that is 200 + 100 + 100
			// = 400.
			Data.ll_y = fangxiang_g + y + fangxiang_g / 2;
		}

		Keyinit(context, viev, 4, zhi, Data.ll_x, Data.ll_y);

		viev = (ImageView) (((Activity) context).findViewById(R.id.rr1));
		Image_dx(context, viev, 5, dx);
		if (Data.rr_x == 0 || Data.rr_y == 0) {
			Data.rr_x = 10;
			Data.rr_y = fangxiang_g + y + fangxiang_g / 2;
		}
		Keyinit(context, viev, 5, zhi, Data.rr_x, Data.rr_y);

		viev = (ImageView) (((Activity) context).findViewById(R.id.zuhe1));
		Image_dx(context, viev, 6, dx);
		if (Data.zuhe1_x == 0 || Data.zuhe1_y == 0) {
			// Combo buttons line up right-anchored in steps of rr_k + 10, in slots 2 to 5, so rr_k
			// from kind 5 must be sized first. With rr_k 100 the margins are 210, 310, 410 and
			// 510.
			Data.zuhe1_x = 10 + (10 + rr_k) * 2;
			Data.zuhe1_y = fangxiang_g + y + fangxiang_g / 2;
		}
		// A disabled combo button still gets layout params, only with alpha 0; getkey also skips
		// hit-testing it.
		if (MainActivity.zuhejian1on == true) {
			Keyinit(context, viev, 6, zhi, Data.zuhe1_x, Data.zuhe1_y);
		} else {
			Keyinit(context, viev, 6, 0, Data.zuhe1_x, Data.zuhe1_y);
		}

		viev = (ImageView) (((Activity) context).findViewById(R.id.zuhe2));
		Image_dx(context, viev, 7, dx);
		if (Data.zuhe2_x == 0 || Data.zuhe2_y == 0) {
			Data.zuhe2_x = 10 + (10 + rr_k) * 3;
			Data.zuhe2_y = fangxiang_g + y + fangxiang_g / 2;
		}
		if (MainActivity.zuhejian2on == true) {
			Keyinit(context, viev, 7, zhi, Data.zuhe2_x, Data.zuhe2_y);
		} else {
			Keyinit(context, viev, 7, 0, Data.zuhe2_x, Data.zuhe2_y);
		}

		viev = (ImageView) (((Activity) context).findViewById(R.id.zuhe3));
		Image_dx(context, viev, 8, dx);
		if (Data.zuhe3_x == 0 || Data.zuhe3_y == 0) {
			Data.zuhe3_x = 10 + (10 + rr_k) * 4;
			Data.zuhe3_y = fangxiang_g + y + fangxiang_g / 2;
		}
		if (MainActivity.zuhejian3on == true) {
			Keyinit(context, viev, 8, zhi, Data.zuhe3_x, Data.zuhe3_y);
		} else {
			Keyinit(context, viev, 8, 0, Data.zuhe3_x, Data.zuhe3_y);
		}

		viev = (ImageView) (((Activity) context).findViewById(R.id.zuhe4));
		Image_dx(context, viev, 9, dx);
		if (Data.zuhe4_x == 0 || Data.zuhe4_y == 0) {
			Data.zuhe4_x = 10 + (10 + rr_k) * 5;
			Data.zuhe4_y = fangxiang_g + y + fangxiang_g / 2;
		}
		if (MainActivity.zuhejian4on == true) {
			Keyinit(context, viev, 9, zhi, Data.zuhe4_x, Data.zuhe4_y);
		} else {
			Keyinit(context, viev, 9, 0, Data.zuhe4_x, Data.zuhe4_y);
		}

	}

	/**
	 * Builds RelativeLayout params from the size fields of kind lei: kinds 1, 3 and 4 are anchored
	 * to the left edge with fx as left margin, the others to the right edge with fx as right
	 * margin, and all to the bottom with fy as bottom margin. A lei outside 1 to 9 leaves lp null
	 * and the call throws at the bottom margin.
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public static void Keyinit(Context context, ImageView viev, int lei,
			int alpha, int fx, int fy) {
		RelativeLayout.LayoutParams lp = null;
		switch (lei) {
		case 1:

			lp = new RelativeLayout.LayoutParams(fangxiang_k, fangxiang_g);
			lp.leftMargin = fx;
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			break;
		case 2:
			lp = new RelativeLayout.LayoutParams(abxy_k, abxy_g);
			lp.rightMargin = fx;
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			break;
		case 3:
			lp = new RelativeLayout.LayoutParams(selectstart_k, selectstart_g);
			lp.leftMargin = fx;
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			break;
		case 4:
			lp = new RelativeLayout.LayoutParams(ll_k, ll_g);
			lp.leftMargin = fx;
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			break;
		case 5:
			lp = new RelativeLayout.LayoutParams(rr_k, rr_g);
			lp.rightMargin = fx;
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			break;
		case 6:
			lp = new RelativeLayout.LayoutParams(zuhe1_k, zuhe1_g);
			lp.rightMargin = fx;
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			break;
		case 7:
			lp = new RelativeLayout.LayoutParams(zuhe2_k, zuhe2_g);
			lp.rightMargin = fx;
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			break;
		case 8:
			lp = new RelativeLayout.LayoutParams(zuhe3_k, zuhe3_g);
			lp.rightMargin = fx;
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			break;
		case 9:
			lp = new RelativeLayout.LayoutParams(zuhe4_k, zuhe4_g);
			lp.rightMargin = fx;
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			break;

		}
		lp.bottomMargin = fy;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		viev.setLayoutParams(lp);
		// setImageAlpha takes 0 to 255; 0 hides the image while it keeps its place in the layout.
		viev.setImageAlpha(alpha);
	}

	/**
	 * Decodes the button image for kind lei only to read its pixel size, and stores that size
	 * times dx, truncated, in the matching fields; a 150 by 120 bitmap with dx 1.5 gives 225 by
	 * 180. The result is always 0, and an unknown lei changes nothing.
	 */
	public static int Image_dx(Context context, ImageView viev, int lei,
			double dx) {

		Bitmap bitmap;
		switch (lei) {
		case 1:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fangxiang);
			int k = bitmap.getWidth();
			int g = bitmap.getHeight();
			fangxiang_g = (int) (g * dx);
			fangxiang_k = (int) (k * dx);
			break;
		case 2:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.abxy);
			k = bitmap.getWidth();
			g = bitmap.getHeight();
			abxy_g = (int) (g * dx);
			abxy_k = (int) (k * dx);
			break;
		case 3:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.selectstart);
			k = bitmap.getWidth();
			g = bitmap.getHeight();
			selectstart_g = (int) (g * dx);
			selectstart_k = (int) (k * dx);
			break;
		case 4:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ll);
			k = bitmap.getWidth();
			g = bitmap.getHeight();
			ll_g = (int) (g * dx);
			ll_k = (int) (k * dx);
			break;
		case 5:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rr);
			k = bitmap.getWidth();
			g = bitmap.getHeight();
			rr_g = (int) (g * dx);
			rr_k = (int) (k * dx);
			break;
		case 6:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zuhe1);
			k = bitmap.getWidth();
			g = bitmap.getHeight();
			zuhe1_g = (int) (g * dx);
			zuhe1_k = (int) (k * dx);
			break;
		case 7:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zuhe2);
			k = bitmap.getWidth();
			g = bitmap.getHeight();
			zuhe2_g = (int) (g * dx);
			zuhe2_k = (int) (k * dx);
			break;
		case 8:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zuhe3);
			k = bitmap.getWidth();
			g = bitmap.getHeight();
			zuhe3_g = (int) (g * dx);
			zuhe3_k = (int) (k * dx);
			break;
		case 9:
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zuhe4);
			k = bitmap.getWidth();
			g = bitmap.getHeight();
			zuhe4_g = (int) (g * dx);
			zuhe4_k = (int) (k * dx);
			break;
		}
		return 0;
	}

	/**
	 * Redraws the buttons to show which bits of ak are held: for a group with any bit set it
	 * stacks one layer per button, either its highlight or the kb placeholder, then the plain
	 * button image as the last layer, which LayerDrawable draws on top. A group with no bit set
	 * gets its plain image back. For example ak = 5 gives the d-pad layers fx_s, kb, fx_z, kb,
	 * fangxiang.
	 */
	public static void xiansikey(Context context, int ak) {
		Resources r = context.getResources();
		Drawable[] layers = new Drawable[5];
		LayerDrawable drawable;
		ImageView viev = ((ImageView) ((Activity) context)
				.findViewById(R.id.fangxiang1));
		if (((WOKEY_sang | WOKEY_xia | WOKEY_zuo | WOKEY_you) & ak) > 0) {
			if ((WOKEY_sang & ak) > 0) {
				layers[0] = ResourcesCompat.getDrawable(r, R.drawable.fx_s,
						null);
			} else {
				layers[0] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			if ((WOKEY_xia & ak) > 0) {
				layers[1] = ResourcesCompat.getDrawable(r, R.drawable.fx_x,
						null);
			} else {
				layers[1] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			if ((WOKEY_zuo & ak) > 0) {
				layers[2] = ResourcesCompat.getDrawable(r, R.drawable.fx_z,
						null);
			} else {
				layers[2] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			if ((WOKEY_you & ak) > 0) {
				layers[3] = ResourcesCompat.getDrawable(r, R.drawable.fx_y,
						null);
			} else {
				layers[3] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			layers[4] = ResourcesCompat.getDrawable(r, R.drawable.fangxiang,
					null);
			drawable = new LayerDrawable(layers);
			viev.setImageDrawable(drawable);
		} else {
			viev.setImageResource(R.drawable.fangxiang);
		}

		viev = ((ImageView) ((Activity) context).findViewById(R.id.abxy1));
		if (((WOKEY_A | WOKEY_B | WOKEY_X | WOKEY_Y) & ak) > 0) {
			if ((WOKEY_A & ak) > 0) {
				layers[0] = ResourcesCompat.getDrawable(r, R.drawable.abxy_a,
						null);
			} else {
				layers[0] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			if ((WOKEY_B & ak) > 0) {
				layers[1] = ResourcesCompat.getDrawable(r, R.drawable.abxy_b,
						null);
			} else {
				layers[1] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			if ((WOKEY_X & ak) > 0) {
				layers[2] = ResourcesCompat.getDrawable(r, R.drawable.abxy_x,
						null);
			} else {
				layers[2] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			if ((WOKEY_Y & ak) > 0) {
				layers[3] = ResourcesCompat.getDrawable(r, R.drawable.abxy_y,
						null);
			} else {
				layers[3] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}

			viev.setImageResource(R.drawable.abxy_y);
			layers[4] = ResourcesCompat.getDrawable(r, R.drawable.abxy, null);
			drawable = new LayerDrawable(layers);
			viev.setImageDrawable(drawable);
		} else {
			viev.setImageResource(R.drawable.abxy);
		}

		// Select/start stacks three layers and uses kb1 instead of kb as the placeholder for a
		// button not held.
		Drawable[] layers1 = new Drawable[3];
		viev = ((ImageView) ((Activity) context)
				.findViewById(R.id.selectstart1));
		if (((WOKEY_kaisi | WOKEY_xuanze) & ak) > 0) {
			if ((WOKEY_xuanze & ak) > 0) {
				layers1[0] = ResourcesCompat.getDrawable(r, R.drawable.ss_x,
						null);
			} else {
				layers1[0] = ResourcesCompat
						.getDrawable(r, R.drawable.kb1, null);
			}
			if ((WOKEY_kaisi & ak) > 0) {
				layers1[1] = ResourcesCompat.getDrawable(r, R.drawable.ss_k,
						null);
			} else {
				layers1[1] = ResourcesCompat
						.getDrawable(r, R.drawable.kb1, null);
			}
			layers1[2] = ResourcesCompat.getDrawable(r, R.drawable.selectstart,
					null);
			drawable = new LayerDrawable(layers1);
			viev.setImageDrawable(drawable);
		} else {
			viev.setImageResource(R.drawable.selectstart);
		}

		// L and R are rebuilt as two-layer drawables on every call, held or not, unlike the groups
		// above.
		Drawable[] layers2 = new Drawable[2];
		ImageView viev1 = ((ImageView) ((Activity) context)
				.findViewById(R.id.ll1));
		if ((WOKEY_L & ak) > 0) {
			layers2[0] = ResourcesCompat.getDrawable(r, R.drawable.ll_l, null);
		} else {
			layers2[0] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
		}
		layers2[1] = ResourcesCompat.getDrawable(r, R.drawable.ll, null);
		drawable = new LayerDrawable(layers2);
		viev1.setImageDrawable(drawable);

		viev1 = ((ImageView) ((Activity) context).findViewById(R.id.rr1));
		if ((WOKEY_R & ak) > 0) {
			layers2[0] = ResourcesCompat.getDrawable(r, R.drawable.rr_r, null);
		} else {
			layers2[0] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
		}
		layers2[1] = ResourcesCompat.getDrawable(r, R.drawable.rr, null);
		drawable = new LayerDrawable(layers2);
		viev1.setImageDrawable(drawable);

		// Combo highlights follow the zuheNan flags rather than ak; a flag set by Keyread during
		// getkey shows on the next call here and is then cleared.
		if (MainActivity.zuhejian1on == true) {
			viev1 = ((ImageView) ((Activity) context).findViewById(R.id.zuhe1));
			if (zuhe1an == true) {
				layers2[0] = ResourcesCompat.getDrawable(r,
						R.drawable.zuhe1_1, null);
				zuhe1an = false;
			} else {
				layers2[0] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			layers2[1] = ResourcesCompat.getDrawable(r, R.drawable.zuhe1, null);
			drawable = new LayerDrawable(layers2);
			viev1.setImageDrawable(drawable);
		}
		if (MainActivity.zuhejian2on == true) {
			viev1 = ((ImageView) ((Activity) context).findViewById(R.id.zuhe2));
			if (zuhe2an == true) {
				layers2[0] = ResourcesCompat.getDrawable(r,
						R.drawable.zuhe2_2, null);
				zuhe2an = false;
			} else {
				layers2[0] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			layers2[1] = ResourcesCompat.getDrawable(r, R.drawable.zuhe2, null);
			drawable = new LayerDrawable(layers2);
			viev1.setImageDrawable(drawable);
		}
		if (MainActivity.zuhejian3on == true) {
			viev1 = ((ImageView) ((Activity) context).findViewById(R.id.zuhe3));
			if (zuhe3an == true) {
				layers2[0] = ResourcesCompat.getDrawable(r,
						R.drawable.zuhe3_3, null);
				zuhe3an = false;
			} else {
				layers2[0] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			layers2[1] = ResourcesCompat.getDrawable(r, R.drawable.zuhe3, null);
			drawable = new LayerDrawable(layers2);
			viev1.setImageDrawable(drawable);
		}
		if (MainActivity.zuhejian4on == true) {
			viev1 = ((ImageView) ((Activity) context).findViewById(R.id.zuhe4));
			if (zuhe4an == true) {
				layers2[0] = ResourcesCompat.getDrawable(r,
						R.drawable.zuhe4_4, null);
				zuhe4an = false;
			} else {
				layers2[0] = ResourcesCompat.getDrawable(r, R.drawable.kb, null);
			}
			layers2[1] = ResourcesCompat.getDrawable(r, R.drawable.zuhe4, null);
			drawable = new LayerDrawable(layers2);
			viev1.setImageDrawable(drawable);
		}
	}

	/**
	 * Hit-tests a touch point against the buttons in this order: d-pad, face buttons,
	 * select/start, L, R, then each enabled combo button. It returns the first non-zero mask from
	 * Keyread, or 0 when nothing matches, so a touch over overlapping images reports only the
	 * first in this order.
	 */
	public static int getkey(Context context, int ui, int ui1) {
		int KEY_holo = 0;
		ImageView viev;
		// Views are looked up by id on every call, so context must be the Activity that holds
		// these ids.
		viev = (ImageView) (((Activity) context).findViewById(R.id.fangxiang1));
		KEY_holo = Keyread(viev, ui, ui1, 1);
		if (KEY_holo == 0) {
			viev = (ImageView) (((Activity) context).findViewById(R.id.abxy1));
			KEY_holo = Keyread(viev, ui, ui1, 2);
			if (KEY_holo == 0) {
				viev = (ImageView) (((Activity) context)
						.findViewById(R.id.selectstart1));
				KEY_holo = Keyread(viev, ui, ui1, 3);
				if (KEY_holo == 0) {
					viev = (ImageView) (((Activity) context)
							.findViewById(R.id.ll1));
					KEY_holo = Keyread(viev, ui, ui1, 4);
					if (KEY_holo == 0) {
						viev = (ImageView) (((Activity) context)
								.findViewById(R.id.rr1));
						KEY_holo = Keyread(viev, ui, ui1, 5);
						if (KEY_holo == 0) {
							// Each combo hit returns at once, so a call sets at most one zuheNan
							// flag.
							if (MainActivity.zuhejian1on == true) {
								viev = (ImageView) (((Activity) context)
										.findViewById(R.id.zuhe1));
								KEY_holo = Keyread(viev, ui, ui1, 6);
								if (KEY_holo != 0)
									return KEY_holo;
							}
							if (MainActivity.zuhejian2on == true) {
								viev = (ImageView) (((Activity) context)
										.findViewById(R.id.zuhe2));
								KEY_holo = Keyread(viev, ui, ui1, 7);
								if (KEY_holo != 0)
									return KEY_holo;
							}
							if (MainActivity.zuhejian3on == true) {
								viev = (ImageView) (((Activity) context)
										.findViewById(R.id.zuhe3));
								KEY_holo = Keyread(viev, ui, ui1, 8);
								if (KEY_holo != 0)
									return KEY_holo;
							}
							if (MainActivity.zuhejian4on == true) {
								viev = (ImageView) (((Activity) context)
										.findViewById(R.id.zuhe4));
								KEY_holo = Keyread(viev, ui, ui1, 9);
							}

						}
					}
				}
			}
		}
		return KEY_holo;
	}

	/**
	 * Returns the key bits for a touch at (uii, uii1) on the button of kind name, using the view's
	 * top-left from getLocationInWindow, so the touch must also be in window coordinates. Kinds 1
	 * and 2 use distance and angle from the image centre; the others use strict rectangle tests,
	 * so a point exactly on an edge misses.
	 */
	public static int Keyread(ImageView viev, int uii, int uii1, int name) {
		int xy[] = new int[2];
		viev.getLocationInWindow(xy);
		Point zongxinPoint = new Point();
		Point cumoPoint = new Point();
		cumoPoint.x = uii;
		cumoPoint.y = uii1;
		int KEY_holo = 0;
		switch (name) {
		case 1:
			zongxinPoint.x = xy[0] + fangxiang_k / 2;
			zongxinPoint.y = xy[1] + fangxiang_g / 2;
			int juli = (int) KeyUI.liangdian(zongxinPoint, cumoPoint);
			// Only a ring counts: nearer than 25 pixels or farther than three fifths of the width
			// gives 0. With fangxiang_k 200 the limit is 200/5*3 = 120, so the ring runs from 25
			// to 120. The inner limit also keeps the distance that getRockerPositionPoint divides
			// by away from zero.
			if (juli < 25 || juli > fangxiang_k / 5 * 3) {
				return 0;
			} else {

				// angle in degrees, y axis pointing down: 90 is down, 270 is up
				double degree1 = getRockerPositionPoint(zongxinPoint, cumoPoint);
				// Eight 45-degree sectors centred on the axes and diagonals. The angle is rounded
				// to whole degrees, so no value lands on a .5 bound and every angle in the ring
				// matches one sector. A touch straight above gives 270 and the up bit alone, while
				// 45 gives right and down.
				if (degree1 > 247.5 && degree1 < 292.5) {
					KEY_holo = WOKEY_sang;
				}

				else if (degree1 > 67.5 && degree1 < 112.5) {
					KEY_holo = WOKEY_xia;
				}

				else if (degree1 > 157.5 && degree1 < 202.5) {
					KEY_holo = WOKEY_zuo;
				} else {
					if (degree1 > 337.5 || degree1 < 22.5) {
						KEY_holo = WOKEY_you;
					}

					else if (degree1 > 202.5 && degree1 < 247.5) {
						KEY_holo = WOKEY_zuo | WOKEY_sang;
					}

					else if (degree1 > 112.5 && degree1 < 157.5) {
						KEY_holo = WOKEY_zuo | WOKEY_xia;
					}

					else if (degree1 > 292.5 && degree1 < 337.5) {
						KEY_holo = WOKEY_you | WOKEY_sang;
					}

					else if (degree1 > 22.5 && degree1 < 67.5) {
						KEY_holo = WOKEY_you | WOKEY_xia;
					}

				}
			}
			break;
		case 2:
			zongxinPoint.x = xy[0] + abxy_k / 2;
			zongxinPoint.y = xy[1] + abxy_g / 2;
			int juli1 = (int) KeyUI.liangdian(zongxinPoint, cumoPoint);
			// Face buttons use a 30-pixel inner limit and the same three-fifths outer limit, based
			// on abxy_k.
			if (juli1 < 30 || juli1 > abxy_k / 5 * 3) {
				return 0;
			} else {

				double degree1 = getRockerPositionPoint(zongxinPoint, cumoPoint);
				// Four 90-degree sectors: 225 to 315 is Y, 45 to 135 is A, 135 to 225 is X, and
				// above 315 or below 45 is B. These bounds are whole numbers and every test is
				// strict, so an angle of exactly 45, 135, 225 or 315 matches none and yields 0.
				if (degree1 > (180.0 / 4 * 5) && degree1 < (180.0 / 4 * 7)) {
					KEY_holo = WOKEY_Y;
				}

				else if (degree1 > (180.0 / 4) && degree1 < (180.0 / 4 * 3)) {
					KEY_holo = WOKEY_A;
				}

				else if (degree1 > (180.0 / 4 * 3) && degree1 < (180.0 / 4 * 5)) {
					KEY_holo = WOKEY_X;
				} else {
					if (degree1 > (180.0 / 4 * 7) || degree1 < (180.0 / 4)) {
						KEY_holo = WOKEY_B;
					}

				}
			}
			break;
		case 3:

			// The left half gives WOKEY_xuanze and the right half WOKEY_kaisi. With xy[0] 300 and
			// selectstart_k 200, x from 301 to 399 gives the first and 401 to 499 the second,
			// while exactly 400 gives neither.
			if (uii > xy[0] && uii < xy[0] + selectstart_k / 2
					&& uii1 > xy[1] && uii1 < xy[1] + selectstart_g) {
				KEY_holo = WOKEY_xuanze;
			} else if (uii > (xy[0] + selectstart_k / 2)
					&& uii < (xy[0] + selectstart_k) && uii1 > xy[1]
					&& uii1 < xy[1] + selectstart_g) {
				KEY_holo = WOKEY_kaisi;
			}
			break;
		case 4:
			if (uii > xy[0] && uii < xy[0] +ll_k && uii1 > xy[1]
					&& uii1 < xy[1] + ll_g) {
				KEY_holo = WOKEY_L;
			}
			break;
		case 5:
			if (uii > xy[0] && uii < xy[0] + rr_k && uii1 > xy[1]
					&& uii1 < xy[1] + rr_g) {
				KEY_holo = WOKEY_R;
			}
			break;

		case 6:
			if (uii > xy[0] && uii < xy[0] + zuhe1_k
					&& uii1 > xy[1] && uii1 < xy[1] + zuhe1_g) {
				// A hit returns the combo mask from MainActivity and sets the flag that xiansikey
				// reads to draw this button's highlight.
				KEY_holo = MainActivity.zuhe1key;
				zuhe1an = true;
			}
			break;
		case 7:
			if (uii > xy[0] && uii < xy[0]
					+ zuhe2_k && uii1 > xy[1] && uii1 < xy[1] + zuhe2_g) {
				KEY_holo = MainActivity.zuhe2key;
				zuhe2an = true;
			}
			break;
		case 8:
			if (uii > xy[0] && uii < xy[0]
					+ zuhe3_k
					&& uii1 > xy[1] && uii1 < xy[1] + zuhe3_g) {
				KEY_holo = MainActivity.zuhe3key;
				zuhe3an = true;
			}
			break;
		case 9:
			if (uii > xy[0] && uii < xy[0]
					+ zuhe4_k && uii1 > xy[1] && uii1 < xy[1] + zuhe4_g) {
				KEY_holo = MainActivity.zuhe4key;
				zuhe4an = true;
			}
			break;
		}

		return KEY_holo;
	}

	/**
	 * Tests a point against v's bounds in screen coordinates, with edges included. Unlike Keyread,
	 * it uses getLocationOnScreen, and it takes the size from measure(0, 0), which re-measures the
	 * view with unspecified specs.
	 */
	public static boolean Keyinview(View v, int uii, int uii1) {
		int[] xy = new int[2];
		v.getLocationOnScreen(xy);
		v.measure(0, 0);
		int k = v.getMeasuredWidth();
		int g = v.getMeasuredHeight();

		if (uii >= xy[0] && uii <= xy[0] + k && uii1 >= xy[1]
				&& uii1 <= xy[1] + g) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns the angle from centerPoint to touchPoint in whole degrees from 0 to 359, running
	 * clockwise on screen because y grows downward. acos of dx over distance gives 0 to 180,
	 * negated when the touch is above the centre. Example: a touch 10 right and 10 up gives
	 * acos(0.707) = 45, negated to -45, then 315. If the points coincide, 0/0 is NaN, and the
	 * rounding in radian2Angle turns that into 0.
	 */
	public static double getRockerPositionPoint(Point centerPoint, Point touchPoint) {
		float juli = liangdian(centerPoint, touchPoint);
		float cos = (touchPoint.x - centerPoint.x) / juli;

		double radian = Math.acos(cos)
				* ((touchPoint.y < centerPoint.y) ? -1 : 1);
		return radian2Angle(radian);
	}

	public static double radian2Angle(double radian) {
		// Rounding to whole degrees happens before the wrap, so a raw -0.4 rounds to 0 and stays
		// 0, while -0.6 rounds to -1 and wraps to 359.
		double tmp = Math.round(radian / Math.PI * 180);
		// Negative angles get 360 added. Example: -45 becomes 315.
		if (tmp < 0) {
			tmp = tmp + 360;
		}
		return tmp;
	}

	/**
	 * Euclidean distance between the two points as a float; Keyread truncates it to int before
	 * comparing it with its ring limits.
	 */
	public static float liangdian(Point centerPoint, Point touchPoint) {
		float juli = (float) (Math.sqrt(Math.pow((touchPoint.x - centerPoint.x), 2)
				+ Math.pow((touchPoint.y - centerPoint.y), 2)));
		return juli;
	}
}
