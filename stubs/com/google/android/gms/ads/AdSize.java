/*
 * Stand-in for the ad service's banner sizes, which is not rebuilt here: BANNER only, 320 by 50 dp.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int ancho;
	final int alto;

	AdSize(int ancho, int alto) {
		this.ancho = ancho;
		this.alto = alto;
	}
}
