/*
 * Sends one of several requests to a single server endpoint in the background, chosen by an int
 * extra on the start intent, and stops the service when the request finishes. onStartCommand reads
 * the extra and starts a new thread that calls the matching method. Each method builds a
 * WebService POST with a distinct "func" parameter, runs it synchronously on that thread and then
 * calls stopSelf. Results go into AjudarTraduzirActivity's static fields, into ServerPreference,
 * or only to the log. An unknown or missing value stops the service at once.
 */
package br.com.dorbetix.curriculum.vitae.free.servidor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.AjudarTraduzirActivity;
import br.com.dorbetix.curriculum.vitae.free.preference.ServerPreference;

import java.util.Locale;

import org.json.JSONObject;

public class ServidorFuncService extends Service 
{

	/**
	 * Extra key holding the function number that onStartCommand dispatches on.
	 */
	public static String TAG_NAME = "PARAMENTRO_FUNC_SERVER";
	
	/**
	 * Function numbers matched against the extra; 6, 7 and 8 have no branch in onStartCommand, so
	 * those values reach the else and stop the service.
	 */
	public static int EXEC_FUNC1 = 1;
	public static int EXEC_FUNC2 = 2;
	public static int EXEC_FUNC3 = 3;
	public static int EXEC_FUNC4 = 4;
	public static int EXEC_FUNC_ANUNCIO = 7;
	public static int EXEC_FUNC6 = 6;
	public static int EXEC_FUNC8 = 8;
	public static int EXEC_funcEnviarEmail = 9;
	
	String TAG = "servidorFunc";
	String URL_SERVIDOR = "https://server.example/apps/MeuCurriculoFree/func.php";
	
	/**
	 * Last function number received; shared across starts and overwritten by each onStartCommand.
	 */
	public int paramentroExecute = 0;
	public String MENSAGEM_ERROR = "";
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.i(TAG,"create");
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.i(TAG,"destroy");
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
		
	@Override
	public int onStartCommand(Intent intent,int flags, int startId)
	{
		
		//pegar o parametro
		try
		{
			// A null intent, which a START_STICKY restart can deliver, or missing extras throws
			// here; the catch maps it to 0, which falls to the else branch and stops the service.
			paramentroExecute = intent.getExtras().getInt(TAG_NAME,0);
		}
		catch(Exception e)
		{
			paramentroExecute = 0;
		}

		// Each branch runs its call on a new thread because WebService.execute blocks on network
		// I/O, which Android does not allow on the main thread.
		Log.i(TAG,"valor da funçao para executar: "+paramentroExecute);

		//executar de acordo com a sua função
		if(paramentroExecute == EXEC_FUNC2)
		{
			//executando a func: Ajudar a tradução
			new Thread(new Runnable()
			{
				public void run()
				{
					func2GetTraducao();
				}
			}).start();
		}
		else if(paramentroExecute == EXEC_FUNC3)
		{
			//executando a func3: GetAtivarMolelosBecauseTraduziu
			new Thread(new Runnable()
			{
				public void run()
				{
					func3GetAtivarMolelosBecauseTraduziu();
				}
			}).start();
		}
		else if(paramentroExecute == EXEC_FUNC4)
		{
			//executando a func4: SetIsOk
			new Thread(new Runnable()
			{
				public void run()
				{
					func4SetIsOk();
				}
			}).start();
		}		
		else if(paramentroExecute == EXEC_FUNC1)
		{
			// Stored in the field and copied to a final local, so this thread sends the message of
			// its own start.
			MENSAGEM_ERROR = intent.getExtras().getString("mensagem",null);
			final String mensagemError_ = MENSAGEM_ERROR;
			
			new Thread(new Runnable()
			{
				public void run()
				{
					func1(mensagemError_);
				}
			}).start();
		}		
		else if(paramentroExecute == EXEC_funcEnviarEmail)
		{
			// Missing subject or message default to empty strings, so the POST always carries both
			// keys.
			final String assunto_ = intent.getExtras().getString("assunto","");
			final String mensagem_ = intent.getExtras().getString("mensagem","");
			
			new Thread(new Runnable()
			{
				public void run()
				{
					funcEnviarEmail(assunto_, mensagem_);
				}
			}).start();
		}	
		else
		{
			//não encontrou a opção
			this.stopSelf();
		}

			
		// START_STICKY lets the system recreate the service after it is killed; the intent may
		// then be null, which the catch above handles.
		return START_STICKY;
	}

	public void func2GetTraducao()
	{
		Log.i(TAG,"executando "+"func2GetTraducao");	
		
		WebService objMensagemService = new WebService(URL_SERVIDOR,TAG);
		objMensagemService.addParam("func","getFunc2");
		objMensagemService.addParam("idioma",Locale.getDefault().toString());
		objMensagemService.execute();
		
		// The status check must come first: on error statuses WebService leaves resultString null,
		// and trim below would then throw.
		if(objMensagemService.getCodeServer() == 200)
		{
			if(objMensagemService.getResultString().trim().equals("false") == false)
			{
				try
				{
					// Keys are read in order. If one is missing, getBoolean or getString throws
					// and is_show_tela becomes false, but fields assigned before the failure keep
					// their new values; a body lacking "button" still updates titulo and
					// descricao.
					JSONObject objJson = new JSONObject(objMensagemService.getResultString());
					AjudarTraduzirActivity.is_show_tela = objJson.getBoolean("fl_ajudar_traduzir");
					AjudarTraduzirActivity.titulo =  objJson.getString("titulo");
					AjudarTraduzirActivity.descricao =  objJson.getString("descricao");
					AjudarTraduzirActivity.button =  objJson.getString("button");
					AjudarTraduzirActivity.assunto_email =  objJson.getString("assunto_email");
					
				}
				catch(Exception ex)
				{
					AjudarTraduzirActivity.is_show_tela = false;
					Log.i(TAG,"nao é json: "+ex.getMessage());
				}
			}
			else
			{
				Log.i(TAG,"resposta func2: "+objMensagemService.getResultString());
				AjudarTraduzirActivity.is_show_tela = false;
			}
		}
		else
		{
			AjudarTraduzirActivity.is_show_tela = false;
		}
		
		Log.i(TAG,objMensagemService.toString());
		this.stopSelf();
		
	}
	
	public void func3GetAtivarMolelosBecauseTraduziu()
	{
		Log.i(TAG,"executando "+"func3GetAtivarMolelosBecauseTraduziu");	
		
		WebService objMensagemService = new WebService(URL_SERVIDOR,TAG);
		objMensagemService.addParam("func","getFunc3");
		objMensagemService.addParam("imei",AjudarTraduzirActivity.getImei(getApplicationContext()));
		objMensagemService.execute();
		
		if(objMensagemService.getCodeServer() == 200)
		{
			// Only the exact body "S" after trim enables the flag; any other answer leaves the
			// saved preference as it was and never turns it off.
			if(objMensagemService.getResultString().trim().equals("S") == true)
			{
				ServerPreference objServerPreference = new ServerPreference(getApplicationContext());
				objServerPreference.setFlAtivarModelosByTraducao(true);
				objServerPreference.save();
			}
		}
		
		this.stopSelf();
		
	}
	
	public void func4SetIsOk()
	{
		Log.i(TAG,"executando "+"func4SetIsOk");	
		
		WebService objMensagemService = new WebService(URL_SERVIDOR,TAG);
		objMensagemService.addParam("func","getFunc4");
		objMensagemService.addParam("imei",AjudarTraduzirActivity.getImei(getApplicationContext()));
		objMensagemService.addParam("idioma",Locale.getDefault().toString());
		objMensagemService.execute();
		
		if(objMensagemService.getCodeServer() == 200)
		{
			// The outcome is only logged; success and failure both end in stopSelf with no stored
			// state.
			if(objMensagemService.getResultString().trim().equals("true") == true)
			{
				Log.i(TAG,"result func 4: seucesso");
			}

		}
		
		Log.i(TAG,"objfunc4: "+objMensagemService.toString());	
		this.stopSelf();
		
	}
	
	public void func1(String mensagem)
	{
		Log.i(TAG,"executando "+"func5");	
		
		WebService objMensagemService = new WebService(URL_SERVIDOR,TAG);
		objMensagemService.addParam("func","getFunc1");
		// mensagem is null when the start intent lacked "mensagem"; WebService's encoding then
		// throws before anything is sent, and execute records that in its error field.
		objMensagemService.addParam("msg_error",mensagem);
		objMensagemService.execute();
		
		if(objMensagemService.getCodeServer() == 200)
		{
			if(objMensagemService.getResultString().trim().equals("true") == true)
			{
				Log.i(TAG,"result func5: seucesso");
			}
		}
		
		Log.i(TAG,"objfunc5: "+objMensagemService.toString());	
		this.stopSelf();
		
	}	
	
	public void funcEnviarEmail(String assunto, String mensagem)
	{
		Log.i(TAG,"executando "+"funcEnviarEmail");	
		
		WebService objMensagemService = new WebService(URL_SERVIDOR,TAG);
		objMensagemService.addParam("func","getFuncEmail");
		objMensagemService.addParam("assunto",assunto);
		objMensagemService.addParam("mensagem",mensagem);
		objMensagemService.execute();
		
		if(objMensagemService.getCodeServer() == 200)
		{
			if(objMensagemService.getResultString().trim().equals("true") == true)
			{
				Log.i(TAG,"result funcEnviarEmail: seucesso");
			}
		}
		
		Log.i(TAG,"funcEnviarEmail: "+objMensagemService.toString());	
		this.stopSelf();
		
	}		
}
