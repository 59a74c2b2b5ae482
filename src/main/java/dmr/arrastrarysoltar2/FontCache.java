package dmr.arrastrarysoltar2;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Typefaces made from the fonts in assets, each made once and then kept.
 */
public class FontCache {
	private static Hashtable<String, Typeface> fuentes = new Hashtable<String, Typeface>();

	public static Typeface get(String name, Context context) {
		Typeface fuente = fuentes.get(name);
		if (fuente == null) {
			fuente = Typeface.createFromAsset(context.getAssets(), name);
			fuentes.put(name, fuente);
		}
		return fuente;
	}
}
