/*
 * List adapter for the menus. It inflates the custom row layout only when the ListView has no
 * recycled row to give. It then sets that row's text and icon from the two arrays at the same
 * position. imagenes must be at least as long as textos, since both are read with the same index.
 */
package dmr.arrastrarysoltar2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The menus' list adapter: row i shows imagenes[i] beside textos[i].
 */
public class fila_personalizada_menu_normal extends ArrayAdapter<String> {
	private final Activity contexto;
	private final String[] textos;
	private final Integer[] imagenes;

	public fila_personalizada_menu_normal(Activity contexto, String[] textos, Integer[] imagenes) {
		super(contexto, R.layout.fila_personalizada_menu_normal, textos);
		this.contexto = contexto;
		this.textos = textos;
		this.imagenes = imagenes;
	}

	@Override
	public View getView(int posicion, View fila, ViewGroup padre) {
		if (fila == null) {
			// Passing padre with false uses the parent's layout params without attaching; the
			// ListView attaches the row itself.
			fila = contexto.getLayoutInflater().inflate(R.layout.fila_personalizada_menu_normal, padre, false);
		}
		TextView texto = (TextView) fila.findViewById(R.id.txt);
		ImageView imagen = (ImageView) fila.findViewById(R.id.img);
		texto.setText(textos[posicion]);
		imagen.setImageResource(imagenes[posicion]);
		return fila;
	}
}
