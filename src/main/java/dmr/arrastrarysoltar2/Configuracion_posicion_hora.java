/*
 * Single-choice list of three positions whose preference key comes from the EXTRAVISTA extra of
 * the starting intent. The same screen therefore edits whichever setting the caller names, such as
 * POSICIONHORA or POSICIONTEXT. On start, the row stored under that key is checked. Clicking any
 * row stores its index under the key, shows a confirmation toast and closes the screen.
 */
package dmr.arrastrarysoltar2;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class Configuracion_posicion_hora extends ListActivity {
	private int posicion ;
	String clave_posicion ;
	String[] listitem;
	SharedPreferences getPref;
	SharedPreferences.Editor prefSave;
	final String PREFERENCIAS = "dmr.security.puzzle";
	final String comparador = "POSICIONHORA";
	final String extraview = "EXTRAVISTA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_ajustes_sonido);
		
		// Must be read before leer_posicion below, which uses it both as the key and to choose the
		// default.
		clave_posicion = getIntent().getStringExtra(extraview);
		
		listitem = new String[] {getResources().getString(R.string.mensaje_arriba) ,
				 getResources().getString(R.string.mensaje_centro) , 
				 getResources().getString(R.string.mensaje_abajo)};

		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, listitem));
       
		ListView listView = getListView(); 
	    listView.setItemsCanFocus(false);
	    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); 
	    // Marks the stored position, or the key's default when nothing was saved.
	    listView.setItemChecked(leer_posicion(), true); 
	}
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		System.out.println("ENTRO EN MENU PRINCIPAL ONITEMCLICK numero "+position);
		// Stored before the switch; all three cases then show the same message and close.
		guardar_posicion(position);
		switch (position) {
		case 0:
			Toast toast1 = Toast.makeText(getApplicationContext(), R.string.mensaje_posicion_guardada, Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.CENTER, 0, 0);
			toast1.show();
			// Closing returns to the menu that opened this screen.
			finish();
			break;
		case 1:
			Toast toast2 = Toast.makeText(getApplicationContext(), R.string.mensaje_posicion_guardada, Toast.LENGTH_SHORT);
			toast2.setGravity(Gravity.CENTER, 0, 0);
			toast2.show();
			finish();
			break;
		case 2:
			Toast toast3 = Toast.makeText(getApplicationContext(), R.string.mensaje_posicion_guardada, Toast.LENGTH_SHORT);
			toast3.setGravity(Gravity.CENTER, 0, 0);
			toast3.show();
			finish();
			break;
		}	
	}
	
	private void guardar_posicion(int pos){
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		prefSave = getPref.edit();
		// The key is the caller's extra value, for example POSICIONTEXT from
		// Atributos_texto_bloqueo.
		prefSave.putInt(clave_posicion, pos);
		prefSave.commit();
	}
	
	public int leer_posicion(){
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		int pos ;
		// The default is row 0 for POSICIONHORA and row 2 for any other key, such as POSICIONTEXT.
		if(clave_posicion.equals(comparador)){
			pos = getPref.getInt(clave_posicion, 0);
		}else{
			pos = getPref.getInt(clave_posicion, 2);
		}
		return pos;
	}
	
	}
