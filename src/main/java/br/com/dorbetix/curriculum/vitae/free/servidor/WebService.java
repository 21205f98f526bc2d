/*
 * Sends one HTTPS POST of form-encoded parameters and keeps the outcome in fields. Callers add
 * parameters with addParam, call execute on a background thread because it blocks, and then read
 * getCodeServer, getResultString and getError. getParamPost turns the parameter list into the
 * request body, and toString dumps the whole state for logging.
 */
package br.com.dorbetix.curriculum.vitae.free.servidor;

import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class WebService {
    //dados do servidor

    private String url;
    /**
     * Kept in insertion order, which is the order the pairs appear in the body; duplicate keys are
     * all sent.
     */
    private ArrayList<KeyAndValue> parametros_request = new ArrayList<KeyAndValue>();
    /**
     * error stays null unless execute throws, resultString stays null until a body is read, and
     * codeServer stays 0 until a response code arrives.
     */
    private String error = null;
    private String resultString = null;
    private int codeServer = 0;
    private String TAG = "webservice";
    private final String USER_AGENT = "Mozilla/5.0";

    private class KeyAndValue {
        private String key;
        private String value;

        public KeyAndValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Only the value is URL-encoded as UTF-8; the key is sent as given. For example, "a b&c"
         * becomes "a+b%26c". A null value makes encode throw, which ends up in execute's catch.
         */
        public String toString() {
            try {
                return key + "=" + URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        }
    }

    public WebService(String URL) {
        this.url = URL;
    }

    public WebService(String URL, String TAG) {
        this.url = URL;
        this.TAG = TAG;
    }

    public void addParam(String key, String value) {
        parametros_request.add(new KeyAndValue(key, value));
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

    public void execute() {
        int responseCode = -1;
        HttpsURLConnection con = null;
        try {

            URL obj = new URL(url);
            // The cast needs an https URL; an http one makes it throw, and the failure lands in
            // error.
            con = (HttpsURLConnection) obj.openConnection();

            //add reuqest header
            con.setRequestMethod("POST");
            con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            String urlParameters = getParamPost();

            Log.i(TAG, "quaryString : " + url + "?" + urlParameters);

            // Send post request
            con.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());

            // With no parameters nothing is written, but the output stream is still opened, so the
            // request still goes out as a POST.
            if (!urlParameters.equals(""))
                wr.writeBytes(urlParameters);

            wr.flush();
            wr.close();

            responseCode = con.getResponseCode();
            // codeServer is set before the body is read. For error statuses getInputStream throws,
            // so the code is kept, resultString stays null and error holds the exception.
            codeServer = responseCode;


            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            // readLine drops line terminators, so a body "a\nb" is stored as "ab".
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            resultString = response.toString();

        } catch (Exception e) {
            // responseCode is still -1 here when the failure happened before a status was
            // received.
            error = "Codigo: " + responseCode + " - " + e.getMessage();
        } finally {
            // Releases the connection and any streams still open on it.
            if (con != null)
                con.disconnect();
        }
    }

    private String getParamPost() {
        int posicao = 0;
        String vetor_param[] = new String[parametros_request.size()];
        for (KeyAndValue cat : parametros_request) {
            vetor_param[posicao] = cat.toString();
            posicao++;
        }

        return Util.implodeJava("&", vetor_param);
    }

    @Override
    public String toString() {
        return "WebService [url=" + url + ", parametros_request=" + parametros_request + ", error=" + error
                + ", resultString=" + resultString + ", codeServer=" + codeServer + ", TAG=" + TAG + "]";
    }
}
