/*
 * Launcher screen. Every onCreate calls startService for Servicio, which arms the lock screen;
 * Android does not create a second instance if it is already running. It then fills the list
 * through fila_personalizada_menu_normal, pairing listitem with imageId by position. A tap opens
 * crear_secuencia, Configuracion_Hora_Fecha or Atributos_texto_bloqueo, chosen by the row index.
 */
package dmr.arrastrarysoltar2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher. It arms the lock screen by starting Servicio, and its rows open the sequence,
 * clock and text screens.
 */
public class Menu_Principal extends Activity implements AdapterView.OnItemClickListener {
	ListView list;
	String[] listitem;
	/**
	 * Needs one entry per row of listitem, because the adapter indexes both arrays with the same
	 * position.
	 */
	Integer[] imageId = { R.drawable.flecha, R.drawable.flecha, R.drawable.flecha };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_principal);
		startService(new Intent(this, Servicio.class));

		// Row order must match the switch cases in onItemClick.
		listitem = new String[] {getResources().getString(R.string.mensaje_crear_secuencia) , getResources().getString(R.string.mensaje_hora_fecha) , getResources().getString(R.string.mensaje_texto_bloqueo) };

		fila_personalizada_menu_normal adapter = new fila_personalizada_menu_normal(Menu_Principal.this,listitem, imageId);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only positions 0 to 2 exist; any other position falls through and opens nothing.
		switch (position) {
		case 0:
			startActivity(new Intent(Menu_Principal.this, crear_secuencia.class));
			break;
		case 1:
			startActivity(new Intent(Menu_Principal.this, Configuracion_Hora_Fecha.class));
			break;
		case 2:
			startActivity(new Intent(Menu_Principal.this, Atributos_texto_bloqueo.class));
			break;
		}
	}
}
