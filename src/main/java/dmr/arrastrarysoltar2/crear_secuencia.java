package dmr.arrastrarysoltar2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class crear_secuencia extends Activity {
	
	private static final String miextra="CAMBIAR_PIN";//identificador del mensaje que se paso a no view
	MiImageView fichaA1,fichaA2,fichaA3,fichaA4,
	fichaB1,fichaB2,fichaB3,fichaB4,
	fichaC1,fichaC2,fichaC3,fichaC4,
	fichaD1,fichaD2,fichaD3,fichaD4,
	fichacentro;
	private LinearLayout layoutContenedor;
	TextView mensajeExplicativo;
	public RelativeLayout tablero;

	
	//GUARDAR PREFERENCIAS ESTILO DE FISCHAS
	SharedPreferences getPref;
	SharedPreferences.Editor prefSave;
	final String PREFERENCIAS ="dmr.security.puzzle";
	final String PRIMERVALOR="VALOR1";
	final String SEGUNDOVALOR="VALOR2";
	final String TERCERVALOR="VALOR3";
	final String CUARTOVALOR="VALOR4";
	final String ESTILOFICHAS="ESTILO";
	


	
	/**
	 * Five styles of four pieces each. A tile whose name ends in n uses column n-1 of the row
	 * chosen by indiceGrupoFichas.
	 */
	private int [][] rutaFichas={{R.drawable.piezaazul,R.drawable.piezamorada,
		R.drawable.piezanaranja,R.drawable.piezaverde},		
		{R.drawable.piezametal1,R.drawable.piezametal2,R.drawable.piezametal3,R.drawable.piezametal4},	
		{R.drawable.piezaladrllio1,R.drawable.piezaladrllio2,R.drawable.piezaladrllio3,R.drawable.piezaladrllio4},
		{R.drawable.piezaanimalprint1,R.drawable.piezaanimalprint2,R.drawable.piezaanimalprint3,R.drawable.piezaanimalprint4},
		{R.drawable.piezaelementos1,R.drawable.piezaelementos2,R.drawable.piezaelementos3,R.drawable.piezaelementos4}};
	

	
	private String [] secuenciaAlmacenada={"C1","B2","D3","A4"};
	private String [] primerSecuencia=new String[4];

	private String [] secuenciaActual=new String[4];
	/**
	 * Stays false until the first full set has been entered.
	 */
	Boolean secuenciafueIngresada=false;
	
	int AnchoVentana, AltoVentana, margen, separacion, anchoficha;
	/**
	 * Row index into rutaFichas, 0 to 4. It is also saved and passed on as the tile style.
	 */
	int indiceGrupoFichas=0;
	int t1=40;//tiempo de vibraciion en ms
	int t2=120;//tiempo de vibraciion en ms
	private Vibrator vibrador;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_arrastrary_soltar);
		tablero=(RelativeLayout)findViewById(R.id.marco);
		tablero.setBackgroundResource(R.drawable.fondo1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		leerseajustes();
        vibrador= (Vibrator) getSystemService(VIBRATOR_SERVICE);  

        
        // Obtener el ancho y alto de la pantalla
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();  // ancho
        height = display.getHeight();  // alto
        crearMenuSelecionFichas();
       
        System.out.println("alto = "+height+" ancho = "+width);
		
	}
	
	
	@SuppressWarnings("deprecation")
	private void crearMenuSelecionFichas(){
		
        // Menu tiles are a sixth of the screen width, with margins a sixth of that. Example width
        // 720: ancho 120, separacion 20, so a row of four takes 4*(120+40) = 640 px.
        int ancho =width/6;
        // This local separacion hides the field of the same name; the field is set only in
        // setcomponentes.
        int separacion =ancho/6;
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ancho,ancho);
        params.setMargins(separacion, separacion, separacion,separacion);

        //crear layouts que contendran las fichas
        
        //CREAR LAYOUT PRINCIPAL
        layoutContenedor=new LinearLayout(this);
        layoutContenedor.setOrientation(LinearLayout.VERTICAL);

        //texto selecionar estilo
        TextView mensajeSeleccion=new TextView(this);
        mensajeSeleccion.setText(R.string.mensaje_escoje_estilo);
        mensajeSeleccion.setTextAppearance(this,R.style.miestilo);
        mensajeSeleccion.setPadding(separacion, separacion*2, separacion, ancho);
        
        //crear estilo 1
        LinearLayout estilo1= new LinearLayout(this);
        estilo1.setOrientation(LinearLayout.HORIZONTAL);
        estilo1.setBackgroundColor(getResources().getColor(R.color.fondo_fichas));
        estilo1.setId(R.id.estilo1);
        estilo1.setOnTouchListener(estilo);
    
        ImageView ficha1estilo1=new ImageView(this);
        ficha1estilo1.setImageResource(rutaFichas[0][0]);
      
        ImageView ficha2estilo1=new ImageView(this);
        ficha2estilo1.setImageResource(rutaFichas[0][1]);
      
        ImageView ficha3estilo1=new ImageView(this);
        ficha3estilo1.setImageResource(rutaFichas[0][2]);
     
        ImageView ficha4estilo1=new ImageView(this);
        ficha4estilo1.setImageResource(rutaFichas[0][3]);
        
        
        //crear estilo 2
        LinearLayout estilo2= new LinearLayout(this);
        estilo2.setOrientation(LinearLayout.HORIZONTAL);
        estilo2.setBackgroundColor(getResources().getColor(R.color.fondo_fichas));
        estilo2.setId(R.id.estilo2);
        estilo2.setOnTouchListener(estilo);
     
        ImageView ficha1estilo2=new ImageView(this);
        ficha1estilo2.setImageResource(rutaFichas[1][0]);

        
        ImageView ficha2estilo2=new ImageView(this);
        ficha2estilo2.setImageResource(rutaFichas[1][1]);

        
       ImageView ficha3estilo2=new ImageView(this);
       ficha3estilo2.setImageResource(rutaFichas[1][2]);
     
        
        ImageView ficha4estilo2=new ImageView(this);
        ficha4estilo2.setImageResource(rutaFichas[1][3]);

        
      //crear estilo 3
        LinearLayout estilo3= new LinearLayout(this);
        estilo3.setOrientation(LinearLayout.HORIZONTAL);
        estilo3.setBackgroundColor(getResources().getColor(R.color.fondo_fichas));
        estilo3.setId(R.id.estilo3);
        estilo3.setOnTouchListener(estilo);
    
        ImageView ficha1estilo3=new ImageView(this);
        ficha1estilo3.setImageResource(rutaFichas[2][0]);
      
        ImageView ficha2estilo3=new ImageView(this);
        ficha2estilo3.setImageResource(rutaFichas[2][1]);
      
        ImageView ficha3estilo3=new ImageView(this);
        ficha3estilo3.setImageResource(rutaFichas[2][2]);
     
        ImageView ficha4estilo3=new ImageView(this);
        ficha4estilo3.setImageResource(rutaFichas[2][3]);
        
        
 //crear estilo 4
        LinearLayout estilo4= new LinearLayout(this);
        estilo4.setOrientation(LinearLayout.HORIZONTAL);
        estilo4.setBackgroundColor(getResources().getColor(R.color.fondo_fichas));
        estilo4.setId(R.id.estilo4);
        estilo4.setOnTouchListener(estilo);
    
        ImageView ficha1estilo4=new ImageView(this);
        ficha1estilo4.setImageResource(rutaFichas[3][0]);
      
        ImageView ficha2estilo4=new ImageView(this);
        ficha2estilo4.setImageResource(rutaFichas[3][1]);
      
        ImageView ficha3estilo4=new ImageView(this);
        ficha3estilo4.setImageResource(rutaFichas[3][2]);
     
        ImageView ficha4estilo4=new ImageView(this);
        ficha4estilo4.setImageResource(rutaFichas[3][3]);

 //crear estilo 5
        LinearLayout estilo5= new LinearLayout(this);
        estilo5.setOrientation(LinearLayout.HORIZONTAL);
        estilo5.setBackgroundColor(getResources().getColor(R.color.fondo_fichas));
        estilo5.setId(R.id.estilo5);
        estilo5.setOnTouchListener(estilo);
    
        ImageView ficha1estilo5=new ImageView(this);
        ficha1estilo5.setImageResource(rutaFichas[4][0]);
      
        ImageView ficha2estilo5=new ImageView(this);
        ficha2estilo5.setImageResource(rutaFichas[4][1]);
      
        ImageView ficha3estilo5=new ImageView(this);
        ficha3estilo5.setImageResource(rutaFichas[4][2]);
     
        ImageView ficha4estilo5=new ImageView(this);
        ficha4estilo5.setImageResource(rutaFichas[4][3]);

        //AGREGO VISTAS EN LOS LAYOUT 
        layoutContenedor.addView(mensajeSeleccion);
        
        estilo1.addView(ficha1estilo1, params);
        estilo1.addView(ficha2estilo1, params);
        estilo1.addView(ficha3estilo1, params);
        estilo1.addView(ficha4estilo1, params);
        
        estilo2.addView(ficha1estilo2, params);
        estilo2.addView(ficha2estilo2, params);
        estilo2.addView(ficha3estilo2, params);
        estilo2.addView(ficha4estilo2, params);
        
        estilo3.addView(ficha1estilo3, params);
        estilo3.addView(ficha2estilo3, params);
        estilo3.addView(ficha3estilo3, params);
        estilo3.addView(ficha4estilo3, params);
        
        estilo4.addView(ficha1estilo4, params);
        estilo4.addView(ficha2estilo4, params);
        estilo4.addView(ficha3estilo4, params);
        estilo4.addView(ficha4estilo4, params);
        
        estilo5.addView(ficha1estilo5, params);
        estilo5.addView(ficha2estilo5, params);
        estilo5.addView(ficha3estilo5, params);
        estilo5.addView(ficha4estilo5, params);
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(separacion, separacion, separacion, 0);
        layoutContenedor.addView(estilo1,layoutParams);
        layoutContenedor.addView(estilo2,layoutParams);
        layoutContenedor.addView(estilo3,layoutParams);
        layoutContenedor.addView(estilo4,layoutParams);
        layoutContenedor.addView(estilo5,layoutParams);
        
        
        tablero.addView(layoutContenedor);
        
	}
	
	int width, height;
	View.OnTouchListener estilo= new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The chosen row index selects the tile images in rutaFichas. An unknown id keeps the
			// previous style.
			switch (v.getId()) {
			case R.id.estilo1:
				System.out.println("SE ESCOGIO EL ESTILO 1");
				indiceGrupoFichas=0;
				break;
			case R.id.estilo2:
				System.out.println("SE ESCOGIO EL ESTILO 2");
				indiceGrupoFichas=1;
				break;
			case R.id.estilo3:
				System.out.println("SE ESCOGIO EL ESTILO 2");
				indiceGrupoFichas=2;
				break;
			case R.id.estilo4:
				indiceGrupoFichas=3;
				break;
			case R.id.estilo5:
				indiceGrupoFichas=4;
				break;

			default:
				break;
			}
			// The sizes are read before setcomponentes because it depends on them. The menu is
			// removed only after the tiles have been added.
			AnchoVentana = tablero.getRight();
			//sumo una barra amigable
			AltoVentana= tablero.getBottom()+((int)(AnchoVentana*0.15));
			setcomponentes();
			setOnTouchListener();
			tablero.removeView(layoutContenedor);
			
				return false;
		}
 	        };


	
	View.OnTouchListener inicio= new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Inicializacion de datos del dispositivo
			if(v.getId()==R.id.marco){
				System.out.println("Se dio click en el marcooo");
				AnchoVentana = tablero.getRight();
				AltoVentana= tablero.getBottom();
				System.out.println("El amcho es   ="+AnchoVentana);
				System.out.println("El alto es   ="+AltoVentana);
				setcomponentes();
				setOnTouchListener();
				tablero.setOnTouchListener(null);
			}	
			return false;
		}
	};
	
	
	/**
	 * Layout for the whole board comes from AnchoVentana and AltoVentana, which must be set before
	 * this runs. Example with AnchoVentana 720: margen 108, separacion (720-216)/4 = 126,
	 * anchoficha (int)(126*0.8) = 100, posEntrada 234.
	 */
	private void setcomponentes(){
		
		margen=(int) (AnchoVentana*0.15);
		 separacion= (AnchoVentana-(margen*2))/4 ;

		anchoficha=(int) (separacion*0.80);
		int posEntrada=margen+separacion;
		
		
		//FICHA A1
		fichaA1 = new MiImageView(this, margen, margen*2, "A1");
		
		 //ROTANDO Y CARGANDO LA IMAGEN
		fichaA1=rotar(fichaA1, 0,rutaFichas[indiceGrupoFichas][0]);
		fichaA1.setId(R.id.ficha4);
		 
		//Instancio al RelativeLayout.LayoutParams el cuál 
		//asigno el ancha y altura de la imagen
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		params.topMargin=margen*2;
		params.leftMargin=margen;
		//agregamos la imagen con las posiciones indicadas a RelativeLayout
		tablero.addView(fichaA1, params);

		
		//FICHA A2
		 fichaA2 = new MiImageView(this, posEntrada, margen*2, "A2");
		 
		 //ROTANDO Y CARGANDO LA IMAGEN
		fichaA2=rotar(fichaA2, 0,rutaFichas[indiceGrupoFichas][1]);
		fichaA2.setId(R.id.ficha4);
		//Instancio al RelativeLayout.LayoutParams el cuál 
		//asigno el ancha y altura de la imagen
		RelativeLayout.LayoutParams p =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		p.topMargin=margen*2;
		p.leftMargin=posEntrada;
		//agregamos la imagen con las posiciones indicadas a RelativeLayout
		tablero.addView(fichaA2, p);
		
		//FICHA A3
		 fichaA3 = new MiImageView(this, margen+(separacion*2), margen*2, "A3");
		 
		 //ROTANDO Y CARGANDO LA IMAGEN
			fichaA3=rotar(fichaA3, 0,rutaFichas[indiceGrupoFichas][2]);
			fichaA3.setId(R.id.ficha4);
		//Instancio al RelativeLayout.LayoutParams el cuál 
		//asigno el ancha y altura de la imagen
		RelativeLayout.LayoutParams p3 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
		p3.topMargin=margen*2;
		p3.leftMargin=margen+(separacion*2);
		//agregamos la imagen con las posiciones indicadas a RelativeLayout
		tablero.addView(fichaA3, p3);

		//FICHA A4
  		 fichaA4 = new MiImageView(this, margen+(separacion*3), margen*2, "A4");
  		 
  		 //ROTANDO Y CARGANDO LA IMAGEN
  		fichaA4=rotar(fichaA4, 0,rutaFichas[indiceGrupoFichas][3]);
  		fichaA4.setId(R.id.ficha4);
  		//Instancio al RelativeLayout.LayoutParams el cuál 
  		//asigno el ancha y altura de la imagen
  		RelativeLayout.LayoutParams p4 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p4.topMargin=margen*2;
  		p4.leftMargin=margen+(separacion*3);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaA4, p4);
		
  		//FICHA B3
  		fichaB3 = new MiImageView(this, margen+(separacion/2), (margen*2)+separacion, "B3");
  		// The B tiles are rotated 90 degrees and shifted half a step right of the A columns, one
  		// step below them.
  		fichaB3=rotar(fichaB3, 90,rutaFichas[indiceGrupoFichas][2]);
  		fichaB3.setId(R.id.ficha2);
  		RelativeLayout.LayoutParams p5 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p5.topMargin=(margen*2)+separacion;
  		p5.leftMargin=margen+(separacion/2);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaB3, p5);
  		
  		//FICHA B1
  		 fichaB1 = new MiImageView(this, posEntrada+(separacion/2), (margen*2)+separacion, "B1");
  		 fichaB1=rotar(fichaB1, 90,rutaFichas[indiceGrupoFichas][0]);
  		 fichaB1.setId(R.id.ficha2);
  		 RelativeLayout.LayoutParams p6 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p6.topMargin=(margen*2)+separacion;
  		p6.leftMargin=posEntrada+(separacion/2);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaB1, p6);
  		 
  		//FICHA B2
  		fichaB2 = new MiImageView(this, margen+(separacion*2)+(separacion/2), (margen*2)+separacion, "B2");
  		fichaB2=rotar(fichaB2, 90,rutaFichas[indiceGrupoFichas][1]);
  		fichaB2.setId(R.id.ficha2);
  		RelativeLayout.LayoutParams p7 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p7.topMargin=(margen*2)+separacion;
  		p7.leftMargin=margen+(separacion*2)+(separacion/2);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaB2, p7);
  		
  		
  		//FICHA C2
  		fichaC2 = new MiImageView(this, margen+(separacion/2), AltoVentana-margen-(separacion*2), "C2");
  		fichaC2=rotar(fichaC2, 180,rutaFichas[indiceGrupoFichas][1]);
  		fichaC2.setId(R.id.ficha1);
  		RelativeLayout.LayoutParams p8 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p8.topMargin=AltoVentana-margen-(separacion*2);
  		p8.leftMargin=margen+(separacion/2);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaC2, p8);	
  		
  		//FICHA C1
  		fichaC1 = new MiImageView(this, posEntrada+(separacion/2), AltoVentana-margen-(separacion*2), "C1");
  		fichaC1=rotar(fichaC1, 180,rutaFichas[indiceGrupoFichas][0]);
  		fichaC1.setId(R.id.ficha1);
  		RelativeLayout.LayoutParams p9 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p9.topMargin=AltoVentana-margen-(separacion*2);
  		p9.leftMargin=posEntrada+(separacion/2);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaC1, p9);
  		 
  		//FICHA C4
  		fichaC4 = new MiImageView(this, margen+(separacion*2)+(separacion/2), AltoVentana-margen-(separacion*2), "C4");
  		fichaC4=rotar(fichaC4, 180,rutaFichas[indiceGrupoFichas][3]);
  		fichaC4.setId(R.id.ficha1);
  		RelativeLayout.LayoutParams p10 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p10.topMargin=AltoVentana-margen-(separacion*2);
  		p10.leftMargin=margen+(separacion*2)+(separacion/2);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaC4, p10);
  		
  		//FICHA D4
  		fichaD4 = new MiImageView(this, margen, AltoVentana-margen-separacion, "D4");
  		fichaD4=rotar(fichaD4, 270,rutaFichas[indiceGrupoFichas][3]);
  		fichaD4.setId(R.id.ficha3);
  		RelativeLayout.LayoutParams p11 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p11.topMargin=AltoVentana-margen-separacion;
  		p11.leftMargin=margen;
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaD4, p11);	
  		
  		//FICHA D3
  		 fichaD3 = new MiImageView(this, posEntrada, AltoVentana-posEntrada, "D3");
  		 fichaD3=rotar(fichaD3, 270,rutaFichas[indiceGrupoFichas][2]);
  		 fichaD3.setId(R.id.ficha3);
  		 RelativeLayout.LayoutParams p12 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p12.topMargin=AltoVentana-posEntrada;
  		p12.leftMargin=posEntrada;
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaD3, p12);
  		 
  		//FICHA D2
  		fichaD2 = new MiImageView(this, margen+(separacion*2), AltoVentana-posEntrada, "D2");
  		fichaD2=rotar(fichaD2, 270,rutaFichas[indiceGrupoFichas][1]);
  		fichaD2.setId(R.id.ficha3);
  		RelativeLayout.LayoutParams p13 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p13.topMargin=AltoVentana-posEntrada;
  		p13.leftMargin=margen+(separacion*2);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaD2, p13);
  		
      	//FICHA D1
  		fichaD1 = new MiImageView(this, margen+(separacion*3), AltoVentana-posEntrada, "D1");
  		fichaD1=rotar(fichaD1, 270,rutaFichas[indiceGrupoFichas][0]);
  		fichaD1.setId(R.id.ficha3);
  		RelativeLayout.LayoutParams p14 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p14.topMargin=AltoVentana-posEntrada;
  		p14.leftMargin=margen+(separacion*3);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaD1, p14);

  		
  		//FICHA B4
  		fichaB4 = new MiImageView(this, margen, (AltoVentana/2)-(anchoficha/2), "B4");
  		fichaB4=rotar(fichaB4, 90,rutaFichas[indiceGrupoFichas][3]);
  		fichaB4.setId(R.id.ficha2);
  		RelativeLayout.LayoutParams p15 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p15.topMargin=(AltoVentana/2)-(anchoficha/2);
  		p15.leftMargin=margen;
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaB4, p15);	
  		
  		//FICHA C3
  		 fichaC3 = new MiImageView(this, margen+(separacion*3), (AltoVentana/2)-(anchoficha/2), "C3");
  		 fichaC3=rotar(fichaC3, 180,rutaFichas[indiceGrupoFichas][2]);
  		 fichaC3.setId(R.id.ficha1);
  		 RelativeLayout.LayoutParams p16 =new RelativeLayout.LayoutParams(anchoficha, anchoficha);
  		p16.topMargin=(AltoVentana/2)-(anchoficha/2);
  		p16.leftMargin=margen+(separacion*3);
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichaC3, p16);
  		
        /* FICHA DEL CENTRO*/
  		fichacentro= new MiImageView(this, (AnchoVentana/2)-anchoficha,(AltoVentana/2)-anchoficha, "fichacentro");
		fichacentro=rotar(fichacentro, 0,R.drawable.centro);
  		RelativeLayout.LayoutParams p17 =new RelativeLayout.LayoutParams(anchoficha*2, anchoficha*2);
  		p17.topMargin=(AltoVentana/2)-anchoficha;
  		p17.leftMargin=(AnchoVentana/2)-anchoficha;
  		//agregamos la imagen con las posiciones indicadas a RelativeLayout
  		tablero.addView(fichacentro, p17);
  		
  		
  		//AGREGO EL MENSAJE EXPLICTIVO
  		mensajeExplicativo=new TextView(this);
  		mensajeExplicativo.setTextAppearance(this,R.style.miestilo);
  		mensajeExplicativo.setText(R.string.mensaje_explicativo1);
  		RelativeLayout.LayoutParams p18 =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
  		p18.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  		p18.addRule(RelativeLayout.CENTER_HORIZONTAL);
  		// Text padding is 20% of separacion, e.g. 25 px when separacion is 126.
  		int margen2 =(int) (separacion*0.2);
  		mensajeExplicativo.setPadding(margen2, margen2, margen2, margen2);
  		tablero.addView(mensajeExplicativo, p18);
  		
	}
	
	/**
	 * Loads the drawable, rotates it and puts it into the given view, which is returned unchanged
	 * otherwise.
	 */
	public MiImageView  rotar(MiImageView imageView,float angulo, int ruta) {
		//instanciamos una referencia a la imagen
		Bitmap myImg = BitmapFactory.decodeResource(getResources(), ruta);
		//instanciamos la imagen en la matriz
		Matrix matrix = new Matrix();
		//rotamos la imagen
		matrix.postRotate(angulo);
		// createBitmap with the matrix sizes the result to the rotated bounds, so 90 and 270
		// degrees swap width and height; true turns on filtering.
		Bitmap rotated = Bitmap.createBitmap(myImg, 0, 0, myImg.getWidth(),myImg.getHeight(), matrix, true);
		//asignamos la rotacion a la imagen
		imageView.setImageBitmap(rotated);
		return imageView;
	}
	
	//asignamos el evento de arrastrar fichas 
	private void setOnTouchListener(){
		fichaA1.setOnTouchListener(dragt);
		fichaA2.setOnTouchListener(dragt);
		fichaA3.setOnTouchListener(dragt);
		fichaA4.setOnTouchListener(dragt);
		fichaB1.setOnTouchListener(dragt);
		fichaB2.setOnTouchListener(dragt);
		fichaB3.setOnTouchListener(dragt);
		fichaB4.setOnTouchListener(dragt);
		fichaC1.setOnTouchListener(dragt);
		fichaC2.setOnTouchListener(dragt);
		fichaC3.setOnTouchListener(dragt);
		fichaC4.setOnTouchListener(dragt);
		fichaD1.setOnTouchListener(dragt);
		fichaD2.setOnTouchListener(dragt);
		fichaD3.setOnTouchListener(dragt);
		fichaD4.setOnTouchListener(dragt);
	}
	
	
	View.OnTouchListener dragt = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Instanciamos los margenes para los objetos
			RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams)v.getLayoutParams();

			// The slot a tile fills comes from the view id set in setcomponentes, not from its
			// letter. ficha1 (C tiles) fills slot 0 in zone 1, ficha2 (B tiles) slot 1 in zone 2,
			// ficha3 (D tiles) slot 2 in zone 3, and ficha4 (A tiles) slot 3 in zone 4. Four tiles
			// share each id, so only one of the four can sit in its zone at a time.
			switch (v.getId()) {
			case R.id.ficha1:

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vibrador.vibrate(t1);
					MiImageView ima1=(MiImageView)v;
					// Picking up the tile that currently fills this slot frees the slot. Touching
					// a different tile with the same id leaves the slot as it is.
					if(secuenciaActual[0]!=null && secuenciaActual[0].equals(ima1.getIdentificador())){
						secuenciaActual[0]=null;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Especificamos el ancho y la altura de la clase
					par.topMargin = (int) event.getRawY()-(v.getHeight() + anchoficha/2);
					par.leftMargin = (int) event.getRawX()-(v.getWidth()/2 + anchoficha);
					v.bringToFront();
					v.setLayoutParams(par);

					break;
					
				case MotionEvent.ACTION_UP:

					MiImageView ima=(MiImageView)v;
					//utilizamos un metodo para verificar si la ficha esta en los limites de la ficha central
					
					if(estaenZona(1, ima.getLeft()+(anchoficha/2), ima.getTop()+(anchoficha/2))){
						//utilizamos un metodo que evita ser sustituida por otra..
						if(secuenciaActual[0]==null){
							System.out.println("Siii esta en a zona 1");
							// Snaps into zone 1, inset from the centre piece's corner by 21% of
							// anchoficha (21 px when anchoficha is 100).
							par.topMargin = fichacentro.getTop()+(int)(anchoficha*0.21);
							par.leftMargin = fichacentro.getLeft()+(int)(anchoficha*0.21);
							secuenciaActual[0]=ima.getIdentificador();
							v.setLayoutParams(par);
							
							EsSecuenciaCompleta();
						}
						else{
							//caso en que la posicion ya esta ocupada , se recibe esta ficha
							//y esata niunda levementedesplazada se retorna a su posicion inicial
							par.topMargin = ima.getPosY();
							par.leftMargin = ima.getPosX();
							v.setLayoutParams(par);
						}
					}
					else{
						//Caso contrario  el evento no fue arrastrada a la zona correcta
						par.topMargin = ima.getPosY();
						par.leftMargin = ima.getPosX();
						v.setLayoutParams(par);
						System.out.println("NO esta en la zona 1");
					}

					break;
				}
				break;

			case R.id.ficha2:

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vibrador.vibrate(t1);
					MiImageView ima1=(MiImageView)v;
					if(secuenciaActual[1]!=null && secuenciaActual[1].equals(ima1.getIdentificador())){
						secuenciaActual[1]=null;
						System.out.println("Se A quitado la ficha  B");
					}
					
					break;
				
				case MotionEvent.ACTION_MOVE:
					// Especificamos el ancho y la altura de la clase
					par.topMargin = (int) event.getRawY()-(v.getHeight() + anchoficha/2);
					par.leftMargin = (int) event.getRawX()-(v.getWidth()/2 + anchoficha);
					v.bringToFront();
					v.setLayoutParams(par);
					break;
					
				case MotionEvent.ACTION_UP:

					MiImageView ima=(MiImageView)v;
					//utilizamos un metodo para verificar si la ficha esta en los limites de la ficha central
					if(estaenZona(2, ima.getLeft()+(anchoficha/2), ima.getTop()+(anchoficha/2))){
						//utilizamos un metodo que evita ser sustituida por otra..
						if(secuenciaActual[1]==null){
							System.out.println("Siii esta en a zona 2");
							// Zone 2 snaps to the top-right quadrant with no inset.
							par.topMargin = fichacentro.getTop();
							par.leftMargin = fichacentro.getLeft()+anchoficha;
							secuenciaActual[1]=ima.getIdentificador();
							v.setLayoutParams(par);
							
							EsSecuenciaCompleta();
						}
						else{
							//caso en que la posicion ya esta ocupada , se recibe esta ficha
							//y esata niunda levementedesplazada se retorna a su posicion inicial
							par.topMargin = ima.getPosY();
							par.leftMargin = ima.getPosX();
							v.setLayoutParams(par);
						}
					}
					else{
						//Caso contrario  el evento no fue arrastrada a la zona correcta
						par.topMargin = ima.getPosY();
						par.leftMargin = ima.getPosX();
						v.setLayoutParams(par);
						System.out.println("NO esta en la zona 2");
					}

					break;
				}
				break;

			case R.id.ficha3:

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vibrador.vibrate(t1);
					MiImageView ima1=(MiImageView)v;
					if(secuenciaActual[2]!=null && secuenciaActual[2].equals(ima1.getIdentificador())){
						secuenciaActual[2]=null;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Especificamos el ancho y la altura de la clase
					par.topMargin = (int) event.getRawY()-(v.getHeight() + anchoficha/2);
					par.leftMargin = (int) event.getRawX()-(v.getWidth()/2 + anchoficha);
					v.bringToFront();
					v.setLayoutParams(par);

					break;
					
				case MotionEvent.ACTION_UP:

					MiImageView ima=(MiImageView)v;
					//utilizamos un metodo para verificar si la ficha esta en los limites de la ficha central
					if(estaenZona(3, ima.getLeft()+(anchoficha/2), ima.getTop()+(anchoficha/2))){
						//utilizamos un metodo que evita ser sustituida por otra..
						if(secuenciaActual[2]==null){
							System.out.println("Siii esta en a zona 3");
							// Zone 3 snaps to the bottom-left quadrant with no inset.
							par.topMargin = fichacentro.getTop()+(anchoficha);
							par.leftMargin = fichacentro.getLeft();
							secuenciaActual[2]=ima.getIdentificador();
							v.setLayoutParams(par);
							EsSecuenciaCompleta();
						}
						else{
							//caso en que la posicion ya esta ocupada , se recibe esta ficha
							//y esata niunda levementedesplazada se retorna a su posicion inicial
							par.topMargin = ima.getPosY();
							par.leftMargin = ima.getPosX();
							v.setLayoutParams(par);
						}
					}
					else{
						//Caso contrario  el evento no fue arrastrada a la zona correcta
						par.topMargin = ima.getPosY();
						par.leftMargin = ima.getPosX();
						v.setLayoutParams(par);
						System.out.println("NO esta en la zona 3");
					}

					break;
				}
				break;

			case R.id.ficha4:

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					vibrador.vibrate(t1);
					MiImageView ima1=(MiImageView)v;
					if(secuenciaActual[3]!=null && secuenciaActual[3].equals(ima1.getIdentificador())){
						secuenciaActual[3]=null;

					}
					
					break;
				case MotionEvent.ACTION_MOVE:
					// Especificamos el ancho y la altura de la clase
					par.topMargin = (int) event.getRawY()-(v.getHeight() + anchoficha/2);
					par.leftMargin = (int) event.getRawX()-(v.getWidth()/2 + anchoficha);
					v.bringToFront();
					v.setLayoutParams(par);
					break;
					
				case MotionEvent.ACTION_UP:

					MiImageView ima=(MiImageView)v;
					//utilizamos un metodo para verificar si la ficha esta en los limites de la ficha central
					if(estaenZona(4, ima.getLeft()+(anchoficha/2), ima.getTop()+(anchoficha/2))){
						//utilizamos un metodo que evita ser sustituida por otra..
						if(secuenciaActual[3]==null){
							System.out.println("Siii esta en a zona 3");
							// Zone 4 is pulled back toward the middle by the same 21% inset used
							// for zone 1.
							par.topMargin = fichacentro.getTop()+(anchoficha)-(int)(anchoficha*0.21);
							par.leftMargin = fichacentro.getLeft()+(anchoficha)-(int)(anchoficha*0.21);
							secuenciaActual[3]=ima.getIdentificador();
							v.setLayoutParams(par);
							
							EsSecuenciaCompleta();
						}
						else{
							//caso en que la posicion ya esta ocupada , se recibe esta ficha
							//y esata niunda levementedesplazada se retorna a su posicion inicial
							par.topMargin = ima.getPosY();
							par.leftMargin = ima.getPosX();
							v.setLayoutParams(par);
						}
					}
					else{
						//Caso contrario  el evento no fue arrastrada a la zona correcta
						par.topMargin = ima.getPosY();
						par.leftMargin = ima.getPosX();
						v.setLayoutParams(par);
						System.out.println("NO esta en la zona 3");
					}

					break;
				}
				break;
				
			default:
				break;

			}

			// Returning true consumes the touch, so the MOVE and UP events of the same gesture
			// keep reaching this listener.
			return true;

		}

	};
	
	private void EsSecuenciaCompleta(){
		for(int i=0;i<secuenciaActual.length;i++){
			if(secuenciaActual[i]!=null)
			System.out.println(secuenciaActual[i]);
		}
		// The first full set is stored and the board is reset for a confirming entry. Each full
		// set after that is checked against the stored one.
		if(secuenciaActual[0]!=null && secuenciaActual[1]!=null&& secuenciaActual!=null
				&&secuenciaActual[2]!=null&& secuenciaActual[3]!=null){
			if(!secuenciafueIngresada){
				// primerSecuencia now refers to this same array; nothing is copied. It keeps the
				// first entry only because reorganizartodo gives secuenciaActual a new array
				// instead of clearing this one. Clearing it in place would wipe the first entry as
				// well.
				primerSecuencia=secuenciaActual;
				secuenciafueIngresada=true;
				reorganizartodo();
				//agregamos mensaje de explicacion
				mensajeExplicativo.setText(R.string.mensaje_confirmar_conjunto);
			}
			else{
				//comparo la primera secuencia igresada con la que actualmente ha sido echa la misma h correcta
				if(secuenciaActual[0].equals(primerSecuencia[0])&&
						secuenciaActual[1].equals(primerSecuencia[1]) &&
							secuenciaActual[2].equals(primerSecuencia[2])&&
								secuenciaActual[3].equals(primerSecuencia[3])){
					System.out.println("ES CORRECTOOO SE HA DESBLOQUEADO");
					// secuenciaActual still holds the confirmed sequence here. It is reset only by
					// reorganizartodo, which this branch does not call.
					lanzar_ajustes();	
				}
				else{
					// On a mismatch primerSecuencia is kept, so the user repeats only the
					// confirming entry, not the first one.
					vibrador.vibrate(t2);//VIBRO PARA SENALAR QUE NO HAY COINCIDENCIA
					reorganizartodo();
					mensajeExplicativo.setText(R.string.mensaje_conjunto_incorrecto);
					System.out.println("No es correcta aun sigue intentado");
				}
			}
		}	
		else
			System.out.println("aun o estan las 4 sigue");
	}

	
	
	
	private void reorganizartodo(){
		// This has to be a new array, not the old one cleared, because primerSecuencia may still
		// point at the old one and later entries are compared against it.
		secuenciaActual=new String[4];
		quitar_fichas();
		// Order matters: the old views are removed first, then rebuilt, then given listeners,
		// since new views start without any.
		setcomponentes();
		setOnTouchListener();//volvemos a setear los eventos de Toucher en laas nuevas fichas
	}
	
	//meto este codigo al final para saber si una de las 4 fichas esta en uno de lso cuadros laterales
	// permitiendo esnaciarla en esta posicion
	private boolean estaenZona(int zona, int x,int y){
		int posx,posy;
		posx=fichacentro.getLeft();
		posy=fichacentro.getTop();
		boolean estaenzona=false;
		switch (zona) {
		case 1:
			//e4videmtemnete si la posicion x ypse encientra dentro de la zona 1
			if(x>posx && x<posx+anchoficha && y>posy && y<posy+anchoficha){
				estaenzona=true;
			}
			else
				estaenzona=false;
			break;
		case 2:
			if(x>posx+anchoficha && x<posx+(anchoficha*2) && y>posy && y<posy+anchoficha){
				estaenzona=true;
			}
			else
				estaenzona=false;
			break;
		case 3:
			if(x>posx && x<posx+anchoficha && y>posy+anchoficha && y<posy+(anchoficha*2)){
				estaenzona=true;
			}
			else
				estaenzona=false;
			break;
		case 4:
			if(x>posx+anchoficha && x<posx+(anchoficha*2) && y>posy+anchoficha && y<posy+(anchoficha*2)){
				estaenzona=true;
			}
			else
				estaenzona=false;
			break;

		default:break;
		}
		
	return estaenzona;	
		
	}


	@Override
	protected void onPause() {
		super.onPause();
		//reiniciar actividad; mientras se muestra el menu de estilos aun no hay tablero
		if(fichacentro!=null)
			reorganizartodo();
	}

	//lanzar interfaz de cotnrasena
	public void lanzar_ajustes(){
		//leer contrasena
		try{
			BufferedReader fin= new BufferedReader(new InputStreamReader (openFileInput("contrasena_almacenada.txt")));
			// readLine returns null for an empty file. pin.equals then throws, and the catch below
			// sends the user to crear_PIN, the same as for an empty pin.
			String pin= fin.readLine();
			fin.close();
			//si  el pin esta vacio quiere decir que por vprimera vez esta programa es usado por lo cual aun no no se ha echo un respaldo
			//de las fichas
			if(pin.equals("")){
				Intent ven = new Intent(this,crear_PIN.class);
				// crear_PIN receives the sequence, the style index and false under miextra.
				ven.putExtra("secuencia_a_confirmar",secuenciaActual);
				ven.putExtra("estilofichas", indiceGrupoFichas);
				ven.putExtra(miextra,false);
				startActivity(ven);
			}
			else{
				//ya se ha ingresado el pin pero se quiere cambiar las fichas
				//simplemente las guardaremos
				guardar();
				Intent ven = new Intent(this,Menu_Principal.class);
				//si se deja lkasa activity anteriores qundan almacenadas numeros muchos pines por lo cual poniendo esto se borran
				ven.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ven);

			}
		}
		//Si encuentra un error quiere decir que el archivo del pin no se pudo leer
		catch(Exception e){
			Intent ven = new Intent(this,crear_PIN.class);
			ven.putExtra("secuencia_a_confirmar",secuenciaActual);
			ven.putExtra("estilofichas", indiceGrupoFichas);
			ven.putExtra(miextra,false);
			startActivity(ven);
		}
	}
	
	
	
	public void leerseajustes(){

		// Vibration counts as on when the key has never been saved.
		getPref = getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
		//Recupero  el valor de ESTADO_CHEK2 y lo guardo en la variable estado.
		boolean estado = getPref.getBoolean("ESTADO_CHEK2", true);
		//si estado== true quiere decir que la vibracion esta echeckedo esta seleccionada.
		if (estado) {
			t1 = 40;
			t2 = 120;
		} else {
			// Zero durations keep every vibrate call in place while making it do nothing.
			t1 = 0;
			t2 = 0;
		}
	}
	
	private void guardar(){
		getPref = getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
		prefSave=getPref.edit();
		
		// The four slots are saved in slot order under VALOR1 to VALOR4, next to the style index.
		prefSave.putString(PRIMERVALOR, secuenciaActual[0]);//caso 0 es el indice donde se encunetraalmacenado
		prefSave.putString(SEGUNDOVALOR, secuenciaActual[1]);//caso 1 es el indice donde se encunetraalmacenado
		prefSave.putString(TERCERVALOR, secuenciaActual[2]);//caso 2 es el indice donde se encunetraalmacenado
		prefSave.putString(CUARTOVALOR, secuenciaActual[3]);//caso 3 es el indice donde se encunetraalmacenado

		prefSave.putInt(ESTILOFICHAS, indiceGrupoFichas);//guardo caso del estilo de fihcas

		//Crear o modificar el array xml  y guardo los cambios
		//Mostremsaje corto al usuario
		if(prefSave.commit()){
			Toast toast= Toast.makeText(getApplicationContext(),R.string.mensaje_secuencia_guardada, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
		
	}
	
	
	/**
	 * Every tile field, the centre piece and the message are null after this, until setcomponentes
	 * runs again.
	 */
	private void quitar_fichas(){
		tablero.removeView(fichaA1);
		tablero.removeView(fichaA2);
		tablero.removeView(fichaA3);
		tablero.removeView(fichaA4);
		
		tablero.removeView(fichaB1);
		tablero.removeView(fichaB2);
		tablero.removeView(fichaB3);
		tablero.removeView(fichaB4);
		
		tablero.removeView(fichaC1);
		tablero.removeView(fichaC2);
		tablero.removeView(fichaC3);
		tablero.removeView(fichaC4);
		
		tablero.removeView(fichaD1);
		tablero.removeView(fichaD2);
		tablero.removeView(fichaD3);
		tablero.removeView(fichaD4);
		
		tablero.removeView(fichacentro);
		tablero.removeView(mensajeExplicativo);

		
		fichaA1=null;fichaA2=null;fichaA3 =null;fichaA4=null;
		fichaB1=null; fichaB2= null;fichaB3 =null;fichaB4=null;
		fichaC1=null;fichaC2=null; fichaC3=null;fichaC4=null;
		fichaD1=null;fichaD2=null; fichaD3=null; fichaD4=null;
		fichacentro=null;
		mensajeExplicativo=null;
	}
	
}
