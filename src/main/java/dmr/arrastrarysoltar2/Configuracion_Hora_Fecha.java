/*
 * Lets the user pick one of three clock styles from a single-choice list, with a banner ad above
 * it. At start, the index stored under TIPOHORA marks the checked row, defaulting to 1. Each click
 * saves the clicked index first. Rows 1 and 2 then open Atributos_hora_fecha or
 * Atributos_hora_fecha_analogo, while row 0 only saves. The ad view follows the activity's pause,
 * resume and destroy calls.
 */
package dmr.arrastrarysoltar2;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Configuracion_Hora_Fecha extends ListActivity {
	String[] listitem;
	SharedPreferences getPref;
	SharedPreferences.Editor prefSave;
	final String PREFERENCIAS = "dmr.security.puzzle";
	final String TIPOHORA =  "TIPOHORA";
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_ajustes_sonido);
		
		// Create the adView.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.anuncio);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
		
		// The list index is the value saved under TIPOHORA: 0, 1 and 2 for these entries in order.
		listitem = new String[] {getResources().getString(R.string.mensaje_ninguno) ,
								 getResources().getString(R.string.mensaje_digital) , 
								 getResources().getString(R.string.mensaje_analogo)};

		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, listitem));
       
		ListView listView = getListView(); 
	    listView.setItemsCanFocus(false);
	    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); 
	    // Checks the saved row, or row 1 when TIPOHORA has never been written.
	    listView.setItemChecked(leer_tipo_reloj(), true); 
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		System.out.println("ENTRO EN MENU PRINCIPAL ONITEMCLICK numero "+position);
		// Saved before the switch, so row 0, which has no case, still records its choice.
		guardar_tipo_reloj(position);
		switch (position) {
		case 1:
			Intent intent3 = new Intent(Configuracion_Hora_Fecha.this, Atributos_hora_fecha.class);
			startActivity(intent3);
			break;
		case 2:
			Intent intent4 = new Intent(Configuracion_Hora_Fecha.this, Atributos_hora_fecha_analogo.class);
			startActivity(intent4);
			break;
		}	
	}
	
	private void guardar_tipo_reloj(int indice_tipo){
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		prefSave = getPref.edit();
		prefSave.putInt(TIPOHORA, indice_tipo);
		prefSave.commit();
	}
	
	public int leer_tipo_reloj(){
		getPref = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		// The default of 1 matches the row checked on first launch.
		return getPref.getInt(TIPOHORA, 1);
	}
	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the banner when the activity is destroyed.
		adView.destroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}
	
	}
