/*
 * Static helpers used across the app: converting a stored year-month-day string to display text,
 * scaling and rounding bitmaps, animating views and wiring spinner clear icons, firing intents for
 * the store, sharing, subscription and e-mail, and joining text for addresses and PDF links.
 * Stored dates are split on hyphens into year, zero-based month and day, which go straight into
 * Calendar.set; getFormatDataBanco writes that same form from a Calendar, so the two round-trip.
 * Several date helpers read the is_brasil string resource and, when it parses as true, switch to
 * the day/month/year text of getDataBrasil. The static update_campo flag is the only mutable
 * state, so the methods can be called in any order.
 */
package br.com.dorbetix.curriculum.vitae.free.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.servidor.ServidorFuncService;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.itextpdf.text.Chunk;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Util {

    /**
     * Static flag shared by the whole process; addClearCampoSpinner sets it back to false whether
     * its setup succeeds or throws.
     */
    public static boolean update_campo = false;
    /**
     * Compares fully qualified class names, so a service is found only if its exact class is among
     * those the ActivityManager reports as running.
     */
    public static boolean isMyServiceRunning(final Context context, final Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or blank input gives "". Any other input must be three hyphen-separated integers, or
     * parsing throws, because this overload has no catch. For example, "Y-0-15" (month index 0,
     * day 15) becomes the MEDIUM-style text for the 15th of the first month in the default locale.
     */
    public static String setFormatDataCalendar(final String data) {
        if (data == null) {
            return "";
        }
        if (data.trim().equals("")) {
            return "";
        }
        final int year = Integer.parseInt(data.split("-")[0]);
        final int month = Integer.parseInt(data.split("-")[1]);
        final int day = Integer.parseInt(data.split("-")[2]);
        final Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        return dateFormat.format(c.getTime());
    }

    /**
     * The format is a DateFormat style constant such as SHORT, MEDIUM, LONG or FULL. Malformed
     * input is caught and gives "", but a null input throws, because the equals check runs outside
     * the try.
     */
    public static String setFormatDataCalendar(final String data, final int format) {
        if (!data.equals("")) {
            try {
                final int year = Integer.parseInt(data.split("-")[0]);
                final int month = Integer.parseInt(data.split("-")[1]);
                final int day = Integer.parseInt(data.split("-")[2]);
                final Calendar c = Calendar.getInstance();
                c.set(year, month, day);
                final DateFormat dateFormat = DateFormat.getDateInstance(format, Locale.getDefault());
                return dateFormat.format(c.getTime());
            } catch (final Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * When is_brasil is true, the format argument is ignored and the result is always dd/MM/yyyy
     * from getDataBrasil. Otherwise it behaves like the two-argument overload.
     */
    public static String setFormatDataCalendar(final String data, final int format, final Context context) {
        if (!data.equals("")) {
            try {
                final int year = Integer.parseInt(data.split("-")[0]);
                final int month = Integer.parseInt(data.split("-")[1]);
                final int day = Integer.parseInt(data.split("-")[2]);
                // Boolean.parseBoolean gives true only for the text "true" in any case, so a
                // missing or different value selects the locale formatter.
                final boolean isBrasil = Boolean.parseBoolean(context.getString(R.string.is_brasil));
                if (isBrasil) {
                    return getDataBrasil(year, month, day);
                }
                final Calendar c = Calendar.getInstance();
                c.set(year, month, day);
                final DateFormat dateFormat = DateFormat.getDateInstance(format, Locale.getDefault());
                return dateFormat.format(c.getTime());
            } catch (final Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Always gives day/month/year, whatever the resource flag says. An empty string or malformed
     * input returns "".
     */
    public static String setFormatDataCalendarBrasil(final String data) {
        if (!data.equals("")) {
            try {
                final int year = Integer.parseInt(data.split("-")[0]);
                final int month = Integer.parseInt(data.split("-")[1]);
                final int day = Integer.parseInt(data.split("-")[2]);
                return getDataBrasil(year, month, day);
            } catch (final Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * There is no empty or error check, so "" throws here. For example, "Y-2-5" has month index 2,
     * and the pattern M prints it as 3, giving "3/Y".
     */
    public static String setFormatDataCalendarMesAno(final String data) {
        final int year = Integer.parseInt(data.split("-")[0]);
        final int month = Integer.parseInt(data.split("-")[1]);
        final int day = Integer.parseInt(data.split("-")[2]);
        final Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        final SimpleDateFormat simpleDate = new SimpleDateFormat("M/yyyy");
        return simpleDate.format(c.getTime());
    }

    /**
     * Gives only the year part, but all three parts are still parsed, so the input must contain
     * three hyphen-separated numbers or it throws.
     */
    public static String setFormatDataCalendarAno(final String data) {
        if (data.equals("")) {
            return "";
        }
        final int ano = Integer.parseInt(data.split("-")[0]);
        final int mes = Integer.parseInt(data.split("-")[1]);
        final int dia = Integer.parseInt(data.split("-")[2]);
        return ano + "";
    }

    public static String getFormatDataCalendar(final int year, final int month, final int day) {
        final Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        return dateFormat.format(c.getTime());
    }

    /**
     * Writes the zero-based Calendar month without zero padding, so the fifth day of the first
     * month becomes "Y-0-5". That is the form every parser in this class reads back.
     */
    public static String getFormatDataBanco(final Calendar c) {
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Picks one hyphen-separated part: "yyyy" gives the first, "mm" the second, and any other
     * format string the third (day).
     */
    public static int getFormatCalander(final String data, final String format) {
        if (format.equals("yyyy")) {
            return Integer.parseInt(data.split("-")[0]);
        } else if (format.equals("mm")) {
            return Integer.parseInt(data.split("-")[1]);
        } else {
            return Integer.parseInt(data.split("-")[2]);
        }
    }

    public static String getFormatTime(final int hour, final int minute) {
        return pad(hour) + ":" + pad(minute);
    }

    /**
     * Left-pads with one zero below ten, so 5 becomes "05" and getFormatTime(9, 5) gives "09:05".
     */
    private static String pad(final int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Uses the currency and grouping of the default locale, so the same value prints differently
     * on devices set to different locales.
     */
    public static String formatMoney(final Double d) {
        final NumberFormat nf = NumberFormat.getCurrencyInstance();
        return nf.format(d);
    }

    /**
     * Takes height before width. Scale factors are target over source per axis, so a 200x100
     * bitmap sized to width 100 and height 100 scales by 0.5 horizontally and 1.0 vertically, and
     * the aspect ratio is not kept.
     */
    public static Bitmap getResizedBitmap(final Bitmap bm, final int newHeight, final int newWidth) {
        final int width = bm.getWidth();
        final int height = bm.getHeight();
        final float scaleWidth = ((float) newWidth) / width;
        final float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        final Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        final Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    public static BitmapDrawable getIconResorse(final Context context, final String fotoPath) {
        final Bitmap icone = BitmapFactory.decodeFile(fotoPath);
        final Resources res = context.getResources();
        return new BitmapDrawable(res, icone);
    }

    /**
     * Decodes the file and forces it to a fixed 65 by 84 pixel size with filtering, whatever the
     * source aspect ratio. If the decode gives no bitmap, the scaling call fails.
     */
    public static Bitmap getIconResorsePFD(final Context context, final String fotoPath) {
        final Bitmap foto1 = BitmapFactory.decodeFile(fotoPath);
        final Bitmap scaledFoto = Bitmap.createScaledBitmap(foto1, 65, 84, true);
        return scaledFoto;
    }

    /**
     * Both the current month from Calendar and the stored month are zero-based, so they compare
     * directly. A birthday not yet reached this year removes one from the year difference: with a
     * year gap of 24 and a current month index 4 below the stored 5, the result is 23.
     */
    public static int getAge(final String data) {
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        final int yearAgo = Integer.parseInt(data.split("-")[0]);
        final int monthAgo = Integer.parseInt(data.split("-")[1]);
        final int dayAgo = Integer.parseInt(data.split("-")[2]);
        final int age = year - yearAgo;
        if (month < monthAgo) {
            return age - 1;
        } else if (month == monthAgo) {
            if (day < dayAgo) {
                return age - 1;
            }
        }
        return age;
    }

    /**
     * Returns true while a network is still connecting, not only once it is fully connected, and
     * false when there is no active network.
     */
    public static boolean isOnline(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Opens this app's own store page through the market: scheme. If no activity handles that URI,
     * a short error toast is shown instead of crashing.
     */
    public static void avaliarApp(final Context context) {
        final Uri uri = Uri.parse("market://details?id=" + getPacote(context));
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the subscription screen with validar_assinatura set to false, which that activity
     * reads from its extras.
     */
    public static void comprarApp(final Context context) {
        final Intent intent = new Intent(context, MainSubscribeActivity.class);
        intent.putExtra("validar_assinatura", false);
        context.startActivity(intent);
    }

    /**
     * Same store-intent pattern as avaliarApp, but it targets a fixed package name instead of this
     * app's own.
     */
    public static void intentOpenNoticias(final Context context) {
        final Uri uri = Uri.parse("market://details?id=" + "com.mms.rssnoticias");
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * setPackage limits the share to one messaging app package, and the chooser wraps it. Nothing
     * is caught here, and the method returns true whatever happens after startActivity.
     */
    public static boolean openWhats(final Context context) {
        final Intent whatsappIntentMain = new Intent(Intent.ACTION_SEND);
        whatsappIntentMain.setType("text/plain");
        whatsappIntentMain.setPackage("com.whatsapp");
        final String appShared = "🚀 Destaque-se com seu Currículo! 🌟\n\n"
                + "📄✨ Crie o melhor currículo profissional diretamente no seu Android!\n\n"
                + "✅ Modelos modernos e impressionantes\n"
                + "🖊️ Personalização fácil e rápida\n"
                + "📤 Pronto para compartilhar em PDF com um clique\n\n"
                + "💼 Mostre seu potencial e conquiste seu espaço no mercado! 🚀\n\n"
                + "👉 Baixe agora e comece já!\n"
                + "https://play.google.com/store/apps/details?id=br.com.dorbetix.curriculum.vitae.free";

        whatsappIntentMain.putExtra(Intent.EXTRA_TEXT, appShared);
        context.startActivity(Intent.createChooser(whatsappIntentMain, "Share with"));
        return true;
    }

    /**
     * Returns -1 when there is no start date. The millisecond gap is truncated by integer
     * division, so 2500 ms gives 2 and a negative gap gives a negative count.
     */
    public static long diffSegundos(final Date dateIni, final Date dateFim) {
        if (dateIni == null) {
            return -1;
        }
        final Date d1 = dateIni;
        final Date d2 = dateFim;
        // in milliseconds
        final long diff = d2.getTime() - d1.getTime();

        final long diffSeconds = diff / 1000;
        if (Adkey.debug) {
            Log.i("AdmobAnuncio", "DIFF: " + diffSeconds);
        }
        return diffSeconds;
    }

    /**
     * Same computation as diffSegundos, but a missing start date yields 2 instead of -1, and
     * nothing is logged.
     */
    public static long diffSegundosCarregamento(final Date dateIni, final Date dateFim) {
        if (dateIni == null) {
            return 2;
        }
        final Date d1 = dateIni;
        final Date d2 = dateFim;
        // in milliseconds
        final long diff = d2.getTime() - d1.getTime();
        final long diffSeconds = diff / 1000;
        return diffSeconds;
    }

    /**
     * NameNotFoundException from the package manager is the signal that the package is absent, so
     * that case returns false.
     */
    public static boolean isAppInstalled(final Context context, final String nome) {
        try {
            context.getPackageManager().getApplicationInfo(nome, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * At least one string is required, or the last-element access throws. Earlier entries that are
     * empty or only spaces are skipped with their separator. The last entry is always appended
     * after trimming, so implode(",", "a", " ", "b ") gives "a,b".
     */
    public static String implode(final String separator, final String... strings) {
        String dados = "";
        for (int i = 0; i < strings.length - 1; i++) {
            if (strings[i].matches(" *")) {
                continue;
            }
            dados += strings[i] + separator;
        }
        dados += (strings[strings.length - 1]).trim();

        return dados;
    }

    /**
     * Drops null and empty entries but keeps whitespace-only ones, then joins the rest. So
     * implodeJava("-", "a", null, "", "b") gives "a-b", and input with no usable entry gives "".
     */
    public static String implodeJava(final String separator, final String... strings) {
        final List<String> list = new ArrayList<>();
        String dados = "";
        for (int i = 0; i < strings.length; i++) {
            if (strings[i] == null || strings[i].equals("")) {
                continue;
            }
            list.add(strings[i]);
        }
        if (list.size() > 0) {
            dados = TextUtils.join(separator, list);
        }

        return dados;
    }

    public static String getDataAtual() {
        final Calendar cal = Calendar.getInstance();
        final Calendar calAtual = Calendar.getInstance();
        // Copies today's year, month and day into the first calendar. The time of day stays at the
        // current time, which the LONG date format does not print.
        cal.set(calAtual.get(Calendar.YEAR), calAtual.get(Calendar.MONTH), calAtual.get(Calendar.DAY_OF_MONTH));
        final DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        return formatter.format(cal.getTime());
    }

    /**
     * Prefers the app-specific external files directory and falls back to internal files. It
     * returns "" only when neither directory is available.
     */
    public static String getDiretorio(final Context context) {
        final File directory = context.getExternalFilesDir(null);
        String localArquivo = null;
        if (directory != null) { //external storage is mounted
            localArquivo = directory.getAbsolutePath();
        } else {
            final File directoryInternal = context.getFilesDir();
            if (directoryInternal != null) {
                localArquivo = directoryInternal.getAbsolutePath();
            } else {
                localArquivo = "";
            }
        }
        return localArquivo;
    }

    public static String getPacote(final Context context) {
        return context.getApplicationContext().getPackageName();
    }

    private boolean isPackageInstalled(final String packagename, final Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes a one-based, zero-padded month ("MM"), so this string is not in the zero-based form
     * that getFormatDataBanco writes and the parsers here read.
     */
    public static String getDataAtualShared() {
        // get current date time with Date()
        final Date date = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public static int randInt(final int min, final int max) {
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        final Random rand = new Random();

        // For min 1 and max 3, nextInt(3) yields 0 to 2, and adding 1 gives 1 to 3. max must not
        // be below min, or the bound passed to nextInt is not positive and it throws.
        final int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    /**
     * Puts the separator only between items, so ["a","b","c"] with "," gives "a,b,c", and an empty
     * list gives "".
     */
    public static String toListString(final List<String> value, final String separator) {
        String s = "";
        final int size = value.size();
        for (int i = 0; i < size; i++) {
            if (i < (size - 1)) {
                s += value.get(i) + separator;
            } else {
                s += value.get(i);
            }
        }
        return s;

    }

    /**
     * Builds the choices in a fixed order: day/month/year first when is_brasil is true, then
     * abbreviated month with year, then each caller extra. Tapping an item copies that exact text
     * into the EditText.
     */
    public static void comoExibirDataNoCurriculum(final Context context, final EditText editComoExeibirData, final int year, final int month, final int day, final ArrayList<String> extras) {
        final ArrayList<String> extras2 = new ArrayList<>();
        final boolean isBrasil = Boolean.parseBoolean(context.getString(R.string.is_brasil));
        if (isBrasil) {
            extras2.add(
                    getDataBrasil(year, month, day)
            );
        }
        extras2.add(
                getDataMesAndAnoComBarra(year, month, day, "MMM")
        );

        for (final String extra : extras) {
            extras2.add(extra);
        }
        // AlertDialog.setItems takes a CharSequence array, so the list is copied into an array
        // that the click listener also indexes.
        final String[] array_topico_exp = new String[extras2.size()];
        for (int i = 0; i < extras2.size(); i++) {
            array_topico_exp[i] = extras2.get(i);
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.exibir_a_data_no_formato))
                .setItems(array_topico_exp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        editComoExeibirData.setText(array_topico_exp[which]);
                    }
                })
                .show();
    }

    /**
     * Same choices and order as the EditText overload, but shown in a Material dialog. The choice
     * is written to the layout's inner EditText, which must exist, or the click fails.
     */
    public static void comoExibirDataNoCurriculum(final Context context, final TextInputLayout inputLayoutComoExeibirData, final int year, final int month, final int day, final ArrayList<String> extras) {
        final ArrayList<String> extras2 = new ArrayList<>();
        final boolean isBrasil = Boolean.parseBoolean(context.getString(R.string.is_brasil));
        if (isBrasil) {
            extras2.add(
                    getDataBrasil(year, month, day)
            );
        }
        extras2.add(
                getDataMesAndAnoComBarra(year, month, day, "MMM")
        );

        for (final String extra : extras) {
            extras2.add(extra);
        }
        final String[] array_topico_exp = new String[extras2.size()];
        for (int i = 0; i < extras2.size(); i++) {
            array_topico_exp[i] = extras2.get(i);
        }
        new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.exibir_a_data_no_formato))
                .setItems(array_topico_exp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        inputLayoutComoExeibirData.getEditText().setText(array_topico_exp[which]);
                    }
                })
                .show();
    }

    /**
     * A null or empty pattern falls back to "M". With "M" and month index 2, the month prints as 3
     * and the result is "3/Y". capitalizar then fixes the case of text months.
     */
    public static String getDataMesAndAno(final int year, final int month, final int day, final String pattern) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        String timeFormat_ = "M";
        if (pattern != null) {
            if (!pattern.equals("")) {
                timeFormat_ = pattern;
            }
        }
        final SimpleDateFormat sdf = new SimpleDateFormat(timeFormat_);
        final SimpleDateFormat sdfAno = new SimpleDateFormat("yyyy");
        final String mesString = capitalizar(sdf.format(calendar.getTime()));
        final String anoString = sdfAno.format(calendar.getTime());
        return mesString + "/" + anoString;
    }

    /**
     * Joins with a comma and space, not a slash. For example, month index 2 with "MMM" in an
     * English locale gives "Mar, Y", and capitalizar turns forms such as "MAR" into "Mar".
     */
    public static String getDataMesAndAnoComBarra(final int year, final int month, final int day, final String pattern) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        String timeFormat_ = "MMM";
        if (pattern != null) {
            if (!pattern.equals("")) {
                timeFormat_ = pattern;
            }
        }
        final SimpleDateFormat sdf = new SimpleDateFormat(timeFormat_);
        final SimpleDateFormat sdfAno = new SimpleDateFormat("yyyy");
        final String mesString = capitalizar(sdf.format(calendar.getTime()));
        final String anoString = sdfAno.format(calendar.getTime());
        return mesString + ", " + anoString;
    }

    public static int getAnoAtual() {
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat sdfAno = new SimpleDateFormat("yyyy");
        final String anoString = sdfAno.format(calendar.getTime());
        return Integer.parseInt(anoString);
    }

    public static String getDataAno(final int year, final int month, final int day) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        final SimpleDateFormat sdfAno = new SimpleDateFormat("yyyy");
        return sdfAno.format(calendar.getTime());
    }

    /**
     * The month argument is zero-based, like Calendar, so (Y, 2, 5) gives "05/03/Y".
     */
    public static String getDataBrasil(final int year, final int month, final int day) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        final SimpleDateFormat sdfAno = new SimpleDateFormat("dd/MM/yyyy");
        return sdfAno.format(calendar.getTime());
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "MARÇO" becomes "Março". An
     * empty string throws, because substring(0, 1) needs one character.
     */
    public static String capitalizar(final String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * nextInt(3) is uniform over 0, 1 and 2, so this returns true about one call in three.
     */
    public static boolean showNextAuncio() {
        final Random rand = new Random();
        final int n = rand.nextInt(3); // Gives n such that 0 <= n < 3
        Log.i("AdmobAnuncio", "numero: " + n);
        if (n == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static void setTouchRipple(final ImageView imageView, final Context context) {
        final int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        // Resolves the theme's borderless selectable background. The TypedArray is recycled once
        // the drawable has been read, as the framework requires.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs);
        final Drawable backgroundDrawable = typedArray.getDrawable(0);
        typedArray.recycle();
        imageView.setBackground(backgroundDrawable);
    }

    /**
     * color must be a color-state-list resource id, not a packed color value, because it is
     * resolved through getColorStateList.
     */
    public static void setBacktroundButton(final Context context, Button button, final int color) {
        if (button == null) {
            return;
        }
        button.setBackgroundTintList(context.getResources().getColorStateList(color));
    }

    /**
     * Sizes the list to show every row at once, for a ListView placed inside another scrolling
     * view. Each row is measured with unconstrained specs, and 10 px is added per row plus the
     * dividers between rows: three 50 px rows with 2 px dividers give 3*60 + 2*2 = 184.
     */
    public static void justifyListViewHeightBasedOnChildren(final ListView listView) {
        final ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView is called without a recycled view, so a fresh row is inflated for each
            // position just to measure it.
            final View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + 10;
        }

        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static String nullStr(final String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * A null or empty address is returned unchanged. An address already containing the domain
     * text, compared case-insensitively, is kept as is. Anything else gets the linkedin_com string
     * resource put in front.
     */
    public static String validaLinkedin(final Context context, final String endereco) {
        if (nullStr(endereco).equals("")) {
            return endereco;
        }
        if (endereco.trim().toLowerCase().contains("linkedin.com".toLowerCase())) {
            return endereco;
        }
        return context.getResources().getString(R.string.linkedin_com) + endereco;
    }

    /**
     * Sanitizes a filename by replacing invalid characters with underscores.
     *
     * @param name The original filename.
     * @return A safe version of the filename.
     */
    public static String trataNomeFile(final String name) {
        if (name == null) {
            return "";
        }
        // Each of the nine reserved characters becomes one underscore, so "a/b:c" becomes "a_b_c".
        // Other characters, spaces included, are kept.
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * Lower-cases the name and replaces only spaces, so "My Resume" becomes "cv_my_resume.pdf". A
     * null input throws.
     */
    public static String getLocalNomeAtualArquivo(final String endereco) {
        final String nomeTratado = endereco.toLowerCase().replace(" ", "_");
        return "cv_" + nomeTratado + ".pdf";
    }

    /**
     * Hides the view with GONE only after the 400 ms fade ends, so it stays in the layout until
     * then and then frees its space.
     */
    public static void fadeOutAnimation(final View viewToFadeOut) {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewToFadeOut, "alpha", 1, 0);
        objectAnimator.setDuration(400);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                viewToFadeOut.setVisibility(View.GONE);
            }
        });
        objectAnimator.start();
    }

    /**
     * The view is made VISIBLE with alpha 0 when the animation starts, so a view that was GONE
     * appears without flashing at full opacity before the 1000 ms fade.
     */
    public static void fadeInAnimation(final View viewToFadeIn) {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewToFadeIn, "alpha", 0, 1);
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                viewToFadeIn.setVisibility(View.VISIBLE);
                viewToFadeIn.setAlpha(0);
            }
        });
        objectAnimator.start();
    }

    /**
     * Same as the one-argument fade-in, but the caller sets the duration in milliseconds.
     */
    public static void fadeInAnimation(final View viewToFadeIn, final long duration) {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewToFadeIn, "alpha", 0, 1);
        objectAnimator.setDuration(duration);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                viewToFadeIn.setVisibility(View.VISIBLE);
                viewToFadeIn.setAlpha(0);
            }
        });
        objectAnimator.start();
    }

    /**
     * Chains implodeJava over pairs so an empty or null part is dropped along with its separator.
     * Street "Main St", number "10", no complement, district "Centre", city "Town", state "ST" and
     * no postcode give "Main St, 10 - Centre, Town - ST".
     */
    public static String getFormatEndereco(final Usuario usuario) {
        if (usuario == null) {
            return "";
        }
        String campoEndereco = "";
        String campoNumero = usuario.getEndereco_numero();
        String campoComplemento = usuario.getEnderecoComplemento();
        String campoBairro = usuario.getEndereco_bairro();
        String campoCidade = usuario.getEndereco_cidade();

        String campoEstado = usuario.getEndereco_uf();

        String campoCep = usuario.getCep();
        campoEndereco = Util.implodeJava(", ", new String[]{
                usuario.getEndereco(),
                campoNumero
        });
        campoEndereco = Util.implodeJava(" - ", new String[]{
                campoEndereco,
                campoComplemento

        });
        campoEndereco = Util.implodeJava(" - ", new String[]{
                campoEndereco,
                campoBairro
        });
        campoEndereco = Util.implodeJava(", ", new String[]{
                campoEndereco,
                campoCidade
        });
        campoEndereco = Util.implodeJava(" - ", new String[]{
                campoEndereco,
                campoEstado
        });
        campoEndereco = Util.implodeJava(", ", new String[]{
                campoEndereco,
                campoCep
        });
        return campoEndereco;
    }

    /**
     * idade is a display mode, not an age: 0 gives the age with its label, 1 gives the labelled
     * birth date, 2 gives the age followed by the date in parentheses, and 3 gives the date alone.
     * Any other mode, or a user age of zero or less, gives "". The date style follows is_brasil.
     */
    public static String getCampoDataNascimento(final Usuario usuario, final int idade, final Context context, final String anos_label) {
        String dados = "";
        if (usuario.getIdade() > 0) {

            if (idade == 0) {
                dados = usuario.getIdade() + " " + anos_label;
            } else if (idade == 1) {
                final boolean isBrasil = Boolean.parseBoolean(context.getString(R.string.is_brasil));
                final String data_nascimento = usuario.getData_nascimento();
                final String dataNascimento = isBrasil ? setFormatDataCalendarBrasil(data_nascimento) : setFormatDataCalendar(data_nascimento);
                dados = context.getString(R.string.usuario_label_data_nascimento) + ": " + dataNascimento + " ";
            } else if (idade == 2) {
                final String dataNascimento = Boolean.parseBoolean(context.getString(R.string.is_brasil)) ? setFormatDataCalendarBrasil(usuario.getData_nascimento()) : setFormatDataCalendar(usuario.getData_nascimento());
                dados = usuario.getIdade() + " " + anos_label + " (" + dataNascimento + ") ";
            } else if (idade == 3) {
                final boolean isBrasil = Boolean.parseBoolean(context.getString(R.string.is_brasil));
                final String data_nascimento = usuario.getData_nascimento();
                final String dataNascimento = isBrasil ? setFormatDataCalendarBrasil(data_nascimento) : setFormatDataCalendar(data_nascimento);
                dados = dataNascimento + " ";
            }
        } else dados = "";

        return dados;
    }

    /**
     * The same modes as getCampoDataNascimento, with changes: mode 1 shows the date without its
     * label, mode 2 puts the date first and the age in parentheses, and mode 3 is not handled, so
     * it gives "".
     */
    public static String getCampoDataNascimentoVerso(final Usuario usuario, final int idade, final Context context, final String anos_label) {
        String dados = "";
        if (usuario.getIdade() > 0) {

            if (idade == 0) {
                dados = usuario.getIdade() + " " + anos_label;
            } else if (idade == 1) {
                final boolean isBrasil = Boolean.parseBoolean(context.getString(R.string.is_brasil));
                final String data_nascimento = usuario.getData_nascimento();
                final String dataNascimento = isBrasil ? setFormatDataCalendarBrasil(data_nascimento) : setFormatDataCalendar(data_nascimento);
                dados = dataNascimento + " ";
            } else if (idade == 2) {
                final String dataNascimento = Boolean.parseBoolean(context.getString(R.string.is_brasil)) ? setFormatDataCalendarBrasil(usuario.getData_nascimento()) : setFormatDataCalendar(usuario.getData_nascimento());
                dados = dataNascimento + " (" + usuario.getIdade() + " " + anos_label + ") ";
            }
        } else dados = "";

        return dados;
    }

    /**
     * Inserts a hidden clear icon into the spinner's great-grandparent, which must be a
     * LinearLayout. The icon shows while a position above 0 is selected, and tapping it resets the
     * spinner to position 0. Any failure, such as a different parent layout, is swallowed.
     */
    public static void addClearCampoSpinner(final Context context, final Spinner campo) {
        try {
            final android.widget.ImageView mClearButtonImage = new android.widget.ImageView(context);
            final android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = android.view.Gravity.CENTER;
            mClearButtonImage.setLayoutParams(params);
            final int pad = (int) context.getResources().getDimension(R.dimen.padding_image_button);
            mClearButtonImage.setPadding(pad, pad, pad, pad);
            mClearButtonImage.setVisibility(android.view.View.GONE);
            mClearButtonImage.setBackgroundResource(R.drawable.ic_close_grey600_24dp);
            mClearButtonImage.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(final android.view.View v) {
                    campo.setSelection(0);
                }
            });
            ((android.widget.LinearLayout) campo.getParent().getParent().getParent()).addView(mClearButtonImage);
            // Replaces any OnItemSelectedListener already set on the spinner, so a caller that
            // needs its own listener must set it afterwards and lose this visibility toggle.
            campo.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final android.widget.AdapterView<?> parentView, final android.view.View selectedItemView, final int position, final long id) {
                    if (position > 0) {
                        mClearButtonImage.setVisibility(android.view.View.VISIBLE);
                    } else {
                        mClearButtonImage.setVisibility(android.view.View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(final android.widget.AdapterView<?> parentView) {
                }
            });
        } catch (final Exception e) {
            update_campo = false;
        }
        update_campo = false;
    }

    /**
     * Avoids repeating the brand when the model already begins with it, compared
     * case-insensitively. Manufacturer "acme" with model "Acme X1" gives "Acme X1", while model
     * "X1" gives "Acme X1".
     */
    public static String getDeviceName() {
        try {
            final String manufacturer = Build.MANUFACTURER;
            final String model = Build.MODEL;

            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }
        } catch (final Exception e) {
            return "Erro ao obter o modelo: " + e.getMessage();
        }
    }

    /**
     * Only the first character is changed. The rest stays as it is, unlike capitalizar, and null
     * or empty input gives "".
     */
    public static String capitalize(final String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        final char first = str.charAt(0);
        return Character.isUpperCase(first) ? str : Character.toUpperCase(first) + str.substring(1);
    }

    /**
     * Does nothing while offline. Otherwise it appends the app version, SDK level, device name and
     * the pais resource to the message and hands both to ServidorFuncService through intent
     * extras. Any exception is only logged.
     */
    public static void enviarEmailServidor(final Context context, final String assunto, String mensagem) {
        try {
            final boolean isOnline = Util.isOnline(context);
            if (isOnline) {
                final String codeName = Util.getCodeName(context);
                final int sdk = Build.VERSION.SDK_INT;
                final String manufacturerName = Util.getDeviceName();
                final String idioma = context.getResources().getString(R.string.pais);
                final String detalhes = " - versionCode: " + codeName + " - sdk: " + sdk + "  || " + manufacturerName + " - values: " + idioma;

                final Intent servidorFuncService = new Intent(context, ServidorFuncService.class);
                servidorFuncService.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_funcEnviarEmail);
                servidorFuncService.putExtra("assunto", assunto);

                mensagem += detalhes;
                servidorFuncService.putExtra("mensagem", mensagem);
                context.startService(servidorFuncService);
                Log.i("rrr1", "enviado ao enviarEmailServidor1: " + detalhes);
            }
        } catch (final Exception e) {
            Log.i("rrr1", "erro ao enviarEmailServidor: " + e.getMessage());
        }

    }

    /**
     * Shows the icon only while a position other than 0 is selected, and tapping it resets the
     * spinner to 0. This replaces the spinner's current item-selected listener and the icon's
     * click listener.
     */
    public static void clearSpinnerComIcon(Spinner spinner, ImageView imageView) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position == 0) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.setSelection(0);
            }
        });
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, so callers must check for 0 before
     * using the id.
     */
    public static int getIconByName(String nome, Context context) {
        return context.getResources().getIdentifier(nome, "drawable", context.getPackageName());
    }

    /**
     * A name with no matching string resource gives id 0, and getString then throws
     * Resources.NotFoundException.
     */
    public static String getResourseStrngByName(String nome, Context context) {
        String pkg = context.getPackageName();
        return context.getString(context.getResources().getIdentifier(nome, "string", pkg));

    }

    /**
     * Returns the versionName from the package info, or "" if the lookup throws.
     */
    public static String getCodeName(final Context context) {
        String codeName = "";
        try {
            codeName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (final Exception e) {
            codeName = "";
        }
        return codeName;
    }

    public static Chunk addLink(String text, final String type, boolean addUnderline) {
        String to = "";
        if (type.equals("email")) {
            to = "mailto:" + nullStr(text);
        } else if (type.equals("tel")) {
            to = "tel:" + nullStr(text).replaceAll("[^0-9|\\+]", "");
        } else {
            to = text;
            text = text.replaceAll("https://", "");
        }

        final Chunk chunk = new Chunk(text);
        chunk.setAnchor(to);
        if (addUnderline) {
            chunk.setUnderline(.1f, -2f);
        }
        return chunk;
    }

    public static Bitmap getRoundedBitmap(Bitmap bitmap, float cornerRadius) {
        // ARGB_8888 gives an alpha channel, so pixels outside the rounded rectangle stay
        // transparent.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader paints the source bitmap at its own coordinates. The rectangle is the
        // bitmap's exact size, so no clamped edge pixels are drawn.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return result;
    }

    /**
     * Targets one mail app package with an RFC 822 send intent to a fixed support address. If that
     * app is missing, the exception is caught and a toast is shown.
     */
    public static void sendEmailParaMim(final Context context, final String assunto, final String mensagem) {
        try {
            final Intent sendIntentGmail = new Intent(Intent.ACTION_SEND);
            sendIntentGmail.setType("message/rfc822");
            sendIntentGmail.setPackage("com.google.android.gm");
            sendIntentGmail.putExtra(Intent.EXTRA_SUBJECT, assunto);
            sendIntentGmail.putExtra(Intent.EXTRA_TEXT, mensagem);
            final String to = "suporte@app.example";
            sendIntentGmail.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            context.startActivity(sendIntentGmail);
        } catch (final Exception ex) {
            Toast.makeText(context, "Seu smartphone não tem o aplivativo gmail.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks a uniformly random entry from the string-array resource, and gives "" when the array
     * is empty, so nextInt never receives a zero bound.
     */
    public static String getRandomNotificationTitle(Resources resources , int resId) {
        String[] nt = resources.getStringArray(resId);
        if(nt.length ==0)return    "";
        int randomIndex = new Random().nextInt(nt.length);
        return nt[randomIndex];
    }
}
