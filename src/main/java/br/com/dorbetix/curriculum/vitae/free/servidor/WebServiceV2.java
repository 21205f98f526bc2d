/*
 * Variant of the POST client that tries a list of HTTPS URLs in turn until one answers, and can
 * run in the background with an optional progress dialog and a main-thread callback. execute walks
 * the URL list synchronously and records url, codeServer, resultString and error from the
 * attempts. executeInBackground and executeInBackgroundService run execute on a one-off worker
 * thread. Before execute they post the dialog show to the main looper, and after it they post the
 * dismiss and the OnWebServiceListener callback. Parameters, the dialog and the listener are
 * configured before starting.
 */
package br.com.dorbetix.curriculum.vitae.free.servidor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HttpsURLConnection;

public class WebServiceV2
{
    private ArrayList<KeyAndValue> parametros_request = new ArrayList<KeyAndValue>();
    private String error = null;
    private String resultString = null;
    private int codeServer = 0;
    /**
     * Set to each URL as execute tries it, so after execute it names the last URL attempted; only
     * the one-argument constructor fills it beforehand.
     */
    private String url;
    private ArrayList<String> urls;
    private String TAG = "webservice";
    private final String USER_AGENT = "Mozilla/5.0";
    private boolean showProgressDialog = false;
    private ProgressDialog progressDialog;
    private String progressDialogMessage = "Carregando...";
    private boolean progressDialogCancelable = true;

    /**
     * Called on the main thread after a background run; sucesso is true only when the final
     * codeServer is 200.
     */
    public interface OnWebServiceListener
    {
        void OnExecutouEmSegundoPlano(boolean sucesso, int codeHttp);
    }

    private OnWebServiceListener mListener;

    private class KeyAndValue {
        private String key;
        private String value;

        public KeyAndValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String toString() {
            try {
                return key + "=" + URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        }
    }

    public WebServiceV2(String URL) {
        this.url = URL;
        this.urls = new ArrayList<String>();
        this.urls.add(URL);
    }

    /**
     * Leaves url unset until execute assigns it, so getUrl returns null before then.
     */
    public WebServiceV2(String URL, String TAG) {
        this.urls = new ArrayList<String>();
        this.urls.add(URL);
        this.TAG = TAG;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list change
     * which URLs are tried. An empty list makes execute do nothing, which leaves code 0 and a null
     * result.
     */
    public WebServiceV2(ArrayList<String> URLS, String TAG) {
        this.urls = URLS;
        this.TAG = TAG;
    }

    public void addParam(String key, String value) {
        parametros_request.add(new KeyAndValue(key, value));
    }

    public String getUrl()
    {
        return url;
    }

    public String getUrlComParamentro()
    {
        return getUrl()+"?"+getParamPost();
    }

    public String getResultString() {
        return resultString;
    }

    public String getError() {
        return error;
    }

    public int getCodeServer() {
        return codeServer;
    }

    /**
     * The dialog is built only when showProgressDialog is true; the background methods check for
     * null, so with false nothing is shown. Call this before starting a background run for it to
     * take effect.
     */
    public void setProgressDialog(Activity activity, boolean showProgressDialog, String progressDialogMessage, boolean progressDialogCancelable) {
        this.showProgressDialog = showProgressDialog;
        this.progressDialogMessage = progressDialogMessage;
        this.progressDialogCancelable = progressDialogCancelable;

        if (this.showProgressDialog) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(this.progressDialogMessage);
            progressDialog.setCancelable(this.progressDialogCancelable);
        }
    }

    public void execute() {
        int responseCode = -1;
        // Attempts run in list order with the same body. For example, if the first URL refuses the
        // connection and the second answers 200, the first error is recorded, then cleared, and
        // the loop returns on the second.
        for (String urlTemp : urls) {
            responseCode = -1;
            HttpsURLConnection con = null;
            try {
                this.url = urlTemp;
                URL obj = new URL(urlTemp);
                con = (HttpsURLConnection) obj.openConnection();

                //add reuqest header
                con.setRequestMethod("POST");
                con.setRequestProperty("Accept", "*/*");
                con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                String urlParameters = getParamPost();

                // Send post request
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());

                if (!urlParameters.equals(""))
                    wr.writeBytes(urlParameters);

                wr.flush();
                wr.close();

                responseCode = con.getResponseCode();
                codeServer = responseCode;

                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();

                resultString = response.toString();
                // Clears an error left by an earlier URL, so error describes only the attempt that
                // produced resultString.
                error = null;
                Log.i("OPA1000", "responseCode: " + responseCode);
                Log.i("OPA1000", "response: " + response.toString());
                // Both branches return because toString never yields null, so any attempt that
                // reads a body ends the loop and the next URL is tried only after an exception.
                // getInputStream throws on 4xx and 5xx statuses, so those also move on, with
                // codeServer holding that status.
                if (responseCode == 200) {
                    return;
                } else {
                    if (response.toString() != null) {
                        return;
                    }
                }
            } catch (Exception e) {
                // The loop continues with the next URL. If all of them fail, codeServer keeps the
                // last status actually received; a 500 from the first URL survives a connection
                // failure on the second.
                error = "Codigo: " + responseCode + " - " + e.getMessage();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    }

    /**
     * Also used by getUrlComParamentro to build a url?body string.
     */
    public String getParamPost() {
        int posicao = 0;
        String vetor_param[] = new String[parametros_request.size()];
        for (KeyAndValue cat : parametros_request) {
            vetor_param[posicao] = cat.toString();
            posicao++;
        }

        return Util.implodeJava("&", vetor_param);
    }

    /**
     * setOnListener must be called first; mListener is used without a null check and would throw
     * on the main thread. A new executor is created per call and shut down after its task.
     */
    public void executeInBackground(Activity activity) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Both posts go to the same main-thread queue in order, so the dialog show always runs
        // before the dismiss and the callback.
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            try {
                handler.post(() -> {
                    if (showProgressDialog) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }
                });
                execute();
                handler.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (getCodeServer() == 200) {
                        mListener.OnExecutouEmSegundoPlano(true, codeServer);
                    } else {
                        mListener.OnExecutouEmSegundoPlano(false, codeServer);
                    }
                });

            } catch (Exception ex) {
                Log.i("okok", "deu ruim: " + ex.getMessage());
                Log.i(TAG, "ERROR---: " + ex.getMessage());
                handler.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    mListener.OnExecutouEmSegundoPlano(false, codeServer);
                });
            }
        });
        // shutdown lets the queued task finish and then ends the worker thread; it does not wait
        // for it.
        executor.shutdown();
    }

    /**
     * Same flow as executeInBackground, except that a failing dismiss is swallowed so the listener
     * is still called, for example when the dialog's window is already gone.
     */
    public void executeInBackgroundService() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            try {
                handler.post(() -> {
                    if (showProgressDialog) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }
                });
                execute();
                handler.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    if (getCodeServer() == 200) {
                        mListener.OnExecutouEmSegundoPlano(true, codeServer);
                    } else {
                        mListener.OnExecutouEmSegundoPlano(false, codeServer);
                    }
                });

            } catch (Exception ex) {
                Log.i("okok", "deu ruim: " + ex.getMessage());
                Log.i(TAG, "ERROR---: " + ex.getMessage());
                handler.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    mListener.OnExecutouEmSegundoPlano(false, codeServer);
                });
            }
        });
        executor.shutdown();
    }

    /**
     * Replaces any previous listener; the background methods read mListener when their main-thread
     * post runs, not when they start.
     */
    public void setOnListener(OnWebServiceListener listener) {
        mListener = listener;

    }

    @Override
    public String toString() {
        return "WebService [url=" + url + ", parametros_request=" + parametros_request + ", error=" + error
                + ", resultString=" + resultString + ", codeServer=" + codeServer + ", TAG=" + TAG + "]";
    }
}
