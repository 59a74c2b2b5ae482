/*
 * Lets the user pick one of eight fixed colours and saves it under the preference key named by the
 * SELECION extra. onCreate loads the stored colour (or white) into colorElegido and paints the
 * muestra sample with it. It then adds one swatch per entry of colores to the colores row. Tapping
 * a swatch only changes colorElegido and the sample. Nothing is written until guardar is pressed,
 * so leaving without saving keeps the old value.
 */
package dmr.arrastrarysoltar2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Chooses a colour from a row of swatches and stores it as an int under the key passed in the
 * SELECION extra (COLORFECHA or COLORTEXTO).
 */
public class ColorPickerActivity extends Activity {
	SharedPreferences getPref;
	SharedPreferences.Editor prefSave;
	final String PREFERENCIAS = "dmr.security.puzzle";
	final String extraselecion = "SELECION";
	/**
	 * The order fixes each swatch's index in the row: child 2 is red and child 6 is blue, which
	 * AjustesTest relies on.
	 */
	final int[] colores = { Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA };
	private String clave;
	private int colorElegido;
	private View muestra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_picker);
		// Holds the preference key to write, COLORFECHA or COLORTEXTO as the calling menus send
		// it.
		clave = getIntent().getStringExtra(extraselecion);
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		// White when nothing is stored, as the lock screen reads it.
		colorElegido = getPref.getInt(clave, Color.WHITE);
		muestra = findViewById(R.id.muestra);
		muestra.setBackgroundColor(colorElegido);

		LinearLayout fila = (LinearLayout) findViewById(R.id.colores);
		// Converts 48 dp to pixels; at density 2.0 this gives 96 px.
		int alto = (int) (48 * getResources().getDisplayMetrics().density);
		for (final int color : colores) {
			View cuadro = new View(this);
			cuadro.setBackgroundColor(color);
			cuadro.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					colorElegido = color;
					muestra.setBackgroundColor(color);
				}
			});
			// Width 0 with weight 1 splits the row evenly among the eight swatches, whatever the
			// screen width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, alto, 1);
			params.setMargins(4, 4, 4, 4);
			fila.addView(cuadro, params);
		}

		findViewById(R.id.guardar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the colour is stored before finish hands control
				// back to the menu.
				prefSave = getPref.edit();
				prefSave.putInt(clave, colorElegido);
				prefSave.commit();
				finish();
			}
		});
	}
}
