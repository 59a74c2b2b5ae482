/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: an empty View of the
 * banner's size that a layout can hold. loadAd, pause, resume and destroy request nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		float densidad = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (adSize.ancho * densidad));
		setMinimumHeight((int) (adSize.alto * densidad));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
