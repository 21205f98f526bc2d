/*
 * Shows the app's subscription plans and the user's current subscription state, using the Google
 * Play Billing client. onCreate binds views, connects the billing client and queries existing
 * subscriptions. If the first returned purchase is PURCHASED, it is acknowledged or reported as
 * premium, stored through AssinaturaPreference and ads are turned off via Adkey.showAnuncio.
 * Otherwise the three plan products are loaded, priced and shown as selectable cards. The
 * subscribe button launches a billing flow for the plan at escolhidoOficial, and the result
 * arrives in onPurchasesUpdated. The shared flag flAssinantante decides which panel
 * linearLayoutAssintar shows, and the intent extra validarAssinatura turns the screen into a
 * silent check that closes itself.
 */
package br.com.dorbetix.curriculum.vitae.free.billingv6;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.billingv6.utils.BillingClienteSetup;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity passes itself as the purchases listener, so billing flows started here report their
 * outcome to onPurchasesUpdated.
 */
public class MainSubscribeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Assigned in setupBillingCliente, which onCreate runs before any click can reach the
     * subscribe button or carregarPlanos.
     */
    BillingClient billingClient;
    /**
     * Set when the activity is constructed. It is used for toasts and AssinaturaPreference,
     * including from callbacks where "this" would be the anonymous class.
     */
    Context context = this;
    Button btnAgoraNao, btnSubscribe;
    TextView textViewPremium;
    LinearLayout linearActionAssinar, linearActionPremium,linearLayoutButtonSeInscrever;
    /**
     * Becomes true once a PURCHASED subscription is seen. It is read only by linearLayoutAssintar
     * to choose between the subscribe panel and the premium panel.
     */
    boolean flAssinantante = false;
    /**
     * Built in setupBillingCliente before the connection starts, so it already exists when
     * handleItemAlreadyPuchase passes it to acknowledgePurchase.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
    /**
     * When true, the screen acts as a background check: the content is hidden, and finish() is
     * called when no subscription is found, when setup fails, or when an already-acknowledged
     * purchase is seen.
     */
    public boolean validarAssinatura = false;
    TextView textViewTrimestralDesconto, textViewAnualDesconto,textViewLinkCancelarAssinatura;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_subscribe);
        // The default is false, so a normal launch shows the full plan screen.
        validarAssinatura = getIntent().getBooleanExtra("validar_assinatura", false);
        if (validarAssinatura){
            // Hides the content and the subscribe button immediately, before any billing answer
            // arrives, so the user never sees the plan screen during a validation check.
            LinearLayout linearLayoutShowTela = (LinearLayout) findViewById(R.id.linearLayoutShowTela);
            linearLayoutShowTela.setVisibility(View.GONE);
            LinearLayout linearLayoutButtonSeInscrever = (LinearLayout) findViewById(R.id.linearLayoutButtonSeInscrever);
            linearLayoutButtonSeInscrever.setVisibility(View.GONE);
        }
        // init must run first because it binds the layouts that linearLayoutAssintar dereferences.
        // The first linearLayoutAssintar call, with flAssinantante still false, shows the
        // subscribe panel until the asynchronous purchase query answers.
        init();
        setupBillingCliente();
        linearLayoutAssintar();

        ImageView imageViewVoltar = (ImageView) findViewById(R.id.imageViewVoltar);
        imageViewVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button btnGerenciarMinhasAssinaturas = (Button) findViewById(R.id.btnGerenciarMinhasAssinaturas);
        btnGerenciarMinhasAssinaturas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStoreSubscriptions();
            }
        });
    }

    /**
     * Opens the Play subscriptions page. It first restricts the intent to the Play Store package
     * and, if that cannot resolve, sends the same URL to any handler. Any exception is caught and
     * reported with a toast instead of crashing.
     */
    public void openPlayStoreSubscriptions() {

        try {

            Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions");

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Restricting the package makes the URL open inside the Play Store app rather than in
            // a browser chooser.
            intent.setPackage("com.android.vending");

            // resolveActivity returns null when no activity in the Play Store package can handle
            // the intent, for example when that app is absent.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                // fallback (abre no navegador)
                startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/account/subscriptions"))
                );
            }

        } catch (Exception e) {

            // Covers failures such as no activity handling the fallback intent at all.
            e.printStackTrace();
            Toast.makeText(this,
                    "Não foi possível abrir a Google Play Store.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches between the subscribe panel and the premium panel from flAssinantante. It touches
     * views, so callbacks invoke it through runOnUiThread.
     */
    private void linearLayoutAssintar() {
        if (flAssinantante) {
            linearActionAssinar.setVisibility(View.GONE);
            linearActionPremium.setVisibility(View.VISIBLE);
            linearLayoutButtonSeInscrever.setVisibility(View.GONE);
        } else {
            linearActionAssinar.setVisibility(View.VISIBLE);
            linearActionPremium.setVisibility(View.GONE);
            linearLayoutButtonSeInscrever.setVisibility(View.VISIBLE);
        }
        // Applied last so that validation mode keeps the subscribe button hidden even when the
        // user is not a subscriber.
        if (validarAssinatura){
            linearLayoutButtonSeInscrever.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, prepares the cancel link and wires the two buttons. The subscribe button
     * depends on productDetailsList and escolhidoOficial, which are filled later by
     * loadProductToReclerView.
     */
    private void init() {
        textViewPremium = findViewById(R.id.textViewPremium);
        linearActionAssinar = findViewById(R.id.linearActionAssinar);
        linearActionPremium = findViewById(R.id.linearActionPremium);
        linearLayoutButtonSeInscrever = findViewById(R.id.linearLayoutButtonSeInscrever);
        textViewTrimestralDesconto = findViewById(R.id.textViewLabelTrimestralDesconto);
        textViewAnualDesconto = findViewById(R.id.textViewLabelAnualDesconto);
        // The discount labels stay hidden until addDescontoEmPercentual fills and shows them after
        // the prices load.
        textViewTrimestralDesconto.setVisibility(View.GONE);
        textViewAnualDesconto.setVisibility(View.GONE);
        textViewLinkCancelarAssinatura = (TextView) findViewById(R.id.textViewLinkCancelarAssinatura);
        // The string resource holds HTML markup. From API 24 the flag-taking fromHtml overload is
        // used, and older devices use the single-argument form.
        String linkModo = getString(R.string.subscription_link_para_cancelar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textViewLinkCancelarAssinatura.setText(Html.fromHtml(linkModo,Html.FROM_HTML_MODE_COMPACT));
        } else {
            textViewLinkCancelarAssinatura.setText(Html.fromHtml(linkModo));
        }
        textViewLinkCancelarAssinatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStoreSubscriptions();
            }
        });

        btnAgoraNao = (Button) findViewById(R.id.btnAgoraNao);
        btnAgoraNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSubscribe = findViewById(R.id.btnSubscribe);
        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductDetails productDetails;
                ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails;
                // The list is empty until the plans are loaded, so a tap before the product
                // details arrive does nothing.
                if (productDetailsList.size() == 0) {
                    return;
                }

                // escolhidoOficial starts at 1 and is changed by card taps. The bounds check
                // guards against a list that holds fewer products than that index.
                if (escolhidoOficial >= 0 && escolhidoOficial < productDetailsList.size()) {
                    productDetails = productDetailsList.get(escolhidoOficial);
                    // Uses the first offer of the product. Its offer token is required when
                    // launching a subscription purchase.
                    subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails().get(0);
                    String myOfferToken = subscriptionOfferDetails.getOfferToken();
                    ImmutableList productDetailsParamsList = ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(myOfferToken)
                                    .build()
                    );

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

                    // This result only says whether the purchase UI could be started. The actual
                    // purchase outcome arrives later in onPurchasesUpdated.
                    BillingResult billingResult = billingClient.launchBillingFlow(MainSubscribeActivity.this, billingFlowParams);
                    int responseCode = billingResult.getResponseCode();
                    responseCode = billingResult.getResponseCode();

                    Log.i("MARONE321", "retorno da compra: " + responseCode);
                    // The numeric cases are BillingResponseCode values, such as 3
                    // BILLING_UNAVAILABLE, 7 ITEM_ALREADY_OWNED, -2 FEATURE_NOT_SUPPORTED, -1
                    // SERVICE_DISCONNECTED and 5 DEVELOPER_ERROR. Any code without a case,
                    // including 0 (OK), shows no toast.
                    switch (responseCode) {
                        case 3:
                            Toast.makeText(MainSubscribeActivity.this, "BILLING_UNAVAILABLE", Toast.LENGTH_SHORT).show();
                            break;

                        case 7:
                            Toast.makeText(MainSubscribeActivity.this, "ITEM_ALREADY_OWNED", Toast.LENGTH_SHORT).show();
                            break;

                        case -2:
                            Toast.makeText(MainSubscribeActivity.this, "FEATURE_NOT_SUPPORTED", Toast.LENGTH_SHORT).show();
                            break;

                        case -1:
                            Toast.makeText(MainSubscribeActivity.this, "SERVICE_DISCONNECTED", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Toast.makeText(MainSubscribeActivity.this, "SERVICE_DISCONNECTED", Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            Toast.makeText(MainSubscribeActivity.this, "DEVELOPER_ERROR", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Creates the acknowledgement listener, obtains the billing client and starts the connection.
     * Every later billing call depends on that connection having succeeded in
     * onBillingSetupFinished.
     */
    private void setupBillingCliente() {
        Log.i("MARONE321", "ENTROU EM setupBillingCliente");
        // Response 0 means the acknowledgement succeeded, so the user is stored as premium with
        // the type "ASSINTADO". Any other code is written into textViewPremium.
        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.i("MARONE321", "ENTROU EM onAcknowledgePurchaseResponse");
                String state;
                switch (billingResult.getResponseCode()) {
                    case 0:
                        state = "ASSINTADO";
                        textViewPremium.setText("PREMIUM " + 1);
                        textViewPremium.setVisibility(View.VISIBLE);
                        setPreferenceUserPremiumOrNao(true,state);
                        break;
                    default:
                        textViewPremium.setText("usuario é: " + billingResult.getResponseCode());
                        Log.i("MARONE321", "ELSE EM## 0");
                        break;
                }
            }
        };
        // The activity passes itself both as the context and as the second argument of
        // BillingClienteSetup.getInstance.
        billingClient = BillingClienteSetup.getInstance(this, this);
        // The connection is asynchronous. Nothing below runs until onBillingSetupFinished reports
        // a result.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int retornoStartConection = billingResult.getResponseCode();
                switch (retornoStartConection) {
                    // 0 is BillingResponseCode.OK, the only case in which existing subscriptions
                    // are queried.
                    case 0:
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(), new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                        // Only the first returned purchase is examined. A pending
                                        // purchase or an empty list falls to the non-subscriber
                                        // branch.
                                        if (purchases != null && purchases.size() > 0
                                                && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                            Log.i("MARONE321", "RETORNO: " + purchases.toString());
                                            Log.i("MARONE321", "RETORNO: " + billingResult.toString());
                                            Date data1 = new Date(purchases.get(0).getPurchaseTime());
                                            String data2 = DateFormat.format("dd/MM/yyyy HH:mm:ss", data1).toString();
                                            Log.i("MARONE321", "DATA1: " + data1.toString());
                                            Log.i("MARONE321", "DATA2: " + data2);
                                            Log.i("MARONE321", "DATA3: " + data2);
                                            // Acknowledges the purchase if needed. If it is
                                            // already acknowledged, this marks the subscriber and
                                            // shows the purchase details.
                                            handleItemAlreadyPuchase(purchases.get(0));
                                            // Stores premium status with the purchase signature as
                                            // the subscription type.
                                            setPreferenceUserPremiumOrNao(true,purchases.get(0).getSignature());
                                            // Clears the static ad flag on Adkey for a confirmed
                                            // subscriber.
                                            Adkey.showAnuncio = false;
                                            flAssinantante = true;
                                            Log.i("MARONE321", "0-flAssinantante: " + flAssinantante);
                                            // Panel visibility is changed on the UI thread because
                                            // this callback is not guaranteed to run on it.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    linearLayoutAssintar();
                                                }
                                            });
                                        } else {
                                            Log.i("MARONE321", "RETORNO ELSE : " + purchases.toString());
                                            // Records non-premium with an empty type. In
                                            // validation mode the activity then closes instead of
                                            // showing plans.
                                            setPreferenceUserPremiumOrNao(false,"");
                                            if (validarAssinatura){
                                                finish();
                                            }
                                            flAssinantante = false;
                                            Adkey.showAnuncio = true;
                                            linearLayoutAssintar();
                                            // Plans are loaded only on this non-subscriber path,
                                            // so subscribers never see the product list.
                                            carregarPlanos();
                                        }
                                    }
                                }
                        );
                        break;
                    // Any non-OK setup code only logs. In validation mode the activity closes,
                    // because no answer about the subscription can be obtained.
                    default:
                        Log.i("MARONE321", "Precisa configurar uma conta do google que tenha permissao para compra de teste: " + billingResult.getResponseCode());
                        if (validarAssinatura){
                            finish();
                        }
                        break;
                }
            }

            // A disconnect is only logged, and no reconnection is attempted here.
            @Override
            public void onBillingServiceDisconnected() {
                Log.i("MARONE321", "You are disconnect from Billing Service ");
            }
        });
    }

    /**
     * Queries the three plan products. This is only possible when the client is connected;
     * otherwise a toast is shown on the UI thread and nothing is queried.
     */
    public void carregarPlanos() {
        boolean readyTarget = false;
        if (billingClient.isReady()) {
            readyTarget = true;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Sem permissão para conectar com Play Store.", Toast.LENGTH_SHORT).show();
                }
            });
            readyTarget = false;
        }

        if (readyTarget) {
            // All three IDs are queried as SUBS. The same ID strings are used as card tags and
            // comparison keys in loadProductToReclerView, so they must stay identical.
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                    ImmutableList.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId("curriculum_profissional_free_mensal")
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build(),
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId("curriculum_profissional_free_trimestral")
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build(),
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId("curriculum_profissional_free_anual")
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build()))
                            .build();

            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(
                                BillingResult billingResult,
                                List<ProductDetails> productDetailsList) {
                            // 0 is OK and 2 is SERVICE_UNAVAILABLE. Only OK passes the list on,
                            // and the other codes are just logged.
                            int responseCodeUserInternet = billingResult.getResponseCode();
                            if (responseCodeUserInternet == 0) {
                                Log.i("marone321", "Carregou com sucesso");
                                Log.i("marone321", "dados: " + productDetailsList.toString());
                                // loadProductToReclerView changes views, so it is posted to the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadProductToReclerView(productDetailsList);
                                    }
                                });
                            } else if (responseCodeUserInternet == 2) {
                                Log.i("marone321", "Verifique a sua internent e tente novamente.");
                            } else {
                                Log.i("marone321", "Erro code: " + billingResult.getResponseCode());
                            }
                        }
                    }
            );
        }
    }

    /**
     * Returns the rounded percentage by which precoComparado is below precoReferencia. For
     * example, 10.00 against 8.00 gives (2/10)*100 = 20. A zero reference returns 0 instead of
     * dividing by zero. A higher compared price gives a negative result.
     */
    public static int calcularPercentualDesconto(double precoReferencia, double precoComparado) {
        if (precoReferencia != 0) {
            return (int) Math.round(((precoReferencia - precoComparado) / precoReferencia) * 100);
        } else {
            return 0;
        }
    }

    /**
     * precoComparado is in micros, so it is divided by 1,000,000 and by the number of months to
     * get a per-month price. For example, 27,000,000 micros over 3 months is 9.00, which against a
     * monthly price of 10.00 shows "10% OFF".
     */
    public void addDescontoEmPercentual(double precoReferencia, double precoComparado,int quantidadeMes, TextView textViewLabelDesconto) {
        double peco_mensal_dividir_meses = precoComparado / 1000000 / quantidadeMes;
        int valor_desconto = calcularPercentualDesconto(precoReferencia,peco_mensal_dividir_meses);
        String textoDesconto = valor_desconto + "%" + " OFF";
        textViewLabelDesconto.setText(textoDesconto);
        textViewLabelDesconto.setVisibility(View.VISIBLE);
    }

    /**
     * Runs in two parts. First it wires a tap handler and a highlight onto each child card of
     * linearLayoutPlanos. Then it rebuilds this.productDetailsList from the response, in response
     * order, filling the price labels and the card tags.
     */
    private void loadProductToReclerView(List<ProductDetails> productDetailsList) {

        int i = 0;
        LinearLayout linearLayoutPlanos = (LinearLayout) findViewById(R.id.linearLayoutPlanos);
        int total_filho = linearLayoutPlanos.getChildCount();
        // Each child must be a LinearLayout for the cast to work. The card at index escolhido, 1
        // by default, starts highlighted.
        for (i = 0; i < total_filho; i++) {
            LinearLayout linearLayoutPlanoMensal = (LinearLayout) linearLayoutPlanos.getChildAt(i);
            linearLayoutPlanoMensal.setBackgroundResource(R.drawable.border_arrendondadas_planos);
            if (i == escolhido) {
                linearLayoutPlanoMensal.setBackgroundResource(R.drawable.border_arrendondadas_sel_assinatura);
            }
            // A copy of the loop index is needed because the anonymous listener can only capture
            // an effectively final variable.
            int finalI = i;
            linearLayoutPlanoMensal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On tap, all cards are reset, the tapped one is highlighted, and the card's
                    // tag is matched against the received list to set escolhidoOficial. That
                    // position lines up with this.productDetailsList, because the list keeps the
                    // response order and the query asks only for these three IDs.
                    int indexTeste = 0;
                    for (int cont = 0; cont < total_filho; cont++) {
                        LinearLayout linearLayoutPlanoMensal = (LinearLayout) linearLayoutPlanos.getChildAt(cont);
                        linearLayoutPlanoMensal.setBackgroundResource(R.drawable.border_arrendondadas_planos);
                    }
                    escolhido = finalI;
                    linearLayoutPlanoMensal.setBackgroundResource(R.drawable.border_arrendondadas_sel_assinatura);
                    // The tags are assigned further down in this same method, before any tap can
                    // happen. If no product matches, escolhidoOficial keeps its previous value.
                    String productId = (String) linearLayoutPlanoMensal.getTag();
                    for (ProductDetails productExist : productDetailsList) {
                        if (productExist.getProductId().equals(productId)) {
                            escolhidoOficial = indexTeste;
                        }
                        indexTeste++;
                    }
                }
            });
        }

        // Replaces the previous list, so reloading the plans does not duplicate products.
        this.productDetailsList = new ArrayList<>();
        this.productDetailsList.removeAll(this.productDetailsList);
        double valor_mensal_usar_desconto = 0;
        // First pass: finds the monthly price, converted from micros to units, to use as the
        // reference for the discounts. If the monthly product is missing, it stays 0, and
        // calcularPercentualDesconto then yields "0% OFF".
        for (ProductDetails productDetailsVerifyMensal : productDetailsList) {
            if (productDetailsVerifyMensal.getProductId().equals("curriculum_profissional_free_mensal")) {
                // Reads the first pricing phase of the first offer, the same offer the purchase
                // button later buys.
                valor_mensal_usar_desconto = (productDetailsVerifyMensal.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros() / (double) 1e6;
            }
        }
        i = 0;
        // Second pass: each known product gets its formatted price and tag, and is appended to
        // this.productDetailsList. Unknown IDs are skipped.
        for (ProductDetails productDetailsExist : productDetailsList) {
            Log.i("marone54321", "" + productDetailsExist.getProductId());
            if (productDetailsExist.getProductId().equals("curriculum_profissional_free_mensal")) {
                TextView textViewLabelMensalValor = (TextView) findViewById(R.id.textViewLabelMensalValor);
                textViewLabelMensalValor.setText("" + (productDetailsExist.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                textViewLabelMensalValor.setTag("curriculum_profissional_free_mensal");
                LinearLayout linearLayoutPlanoMensal = (LinearLayout) findViewById(R.id.linearLayoutPlanoMensal);
                linearLayoutPlanoMensal.setTag("curriculum_profissional_free_mensal");
                this.productDetailsList.add(productDetailsExist);
            } else if (productDetailsExist.getProductId().equals("curriculum_profissional_free_trimestral")) {
                addDescontoEmPercentual(valor_mensal_usar_desconto, (productDetailsExist.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros(),3,textViewTrimestralDesconto);
                // Makes the quarterly plan the default purchase target, using its position in the
                // received list.
                escolhidoOficial = i;
                TextView textViewLabelMensalValor = (TextView) findViewById(R.id.textViewLabelTrimestralValor);
                textViewLabelMensalValor.setText("" + (productDetailsExist.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                textViewLabelMensalValor.setTag("curriculum_profissional_free_trimestral");
                LinearLayout linearLayoutPlanoMensal = (LinearLayout) findViewById(R.id.linearLayoutPlanoTrimestral);
                linearLayoutPlanoMensal.setTag("curriculum_profissional_free_trimestral");
                this.productDetailsList.add(productDetailsExist);
            } else if (productDetailsExist.getProductId().equals("curriculum_profissional_free_anual")) {
                addDescontoEmPercentual(valor_mensal_usar_desconto, (productDetailsExist.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0)).getPriceAmountMicros(),12,textViewAnualDesconto);
                TextView textViewLabelMensalValor = (TextView) findViewById(R.id.textViewLabelAnualValor);
                textViewLabelMensalValor.setText("" + (productDetailsExist.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice());
                textViewLabelMensalValor.setTag("curriculum_profissional_free_anual");
                LinearLayout linearLayoutPlanoMensal = (LinearLayout) findViewById(R.id.linearLayoutPlanoAnual);
                linearLayoutPlanoMensal.setTag("curriculum_profissional_free_anual");
                this.productDetailsList.add(productDetailsExist);
            }
            // i counts every received product, so it matches that product's position in the list.
            i++;
        }
    }

    /**
     * escolhido is the highlighted card's child index, and escolhidoOficial is the index into
     * productDetailsList used by the purchase button. Both start at 1.
     */
    int escolhido = 1, escolhidoOficial = 1;
    /**
     * Starts empty so the subscribe button's size check works before any product is loaded.
     */
    List<ProductDetails> productDetailsList = new ArrayList<>();

    /**
     * Acts only on PURCHASED purchases. An unacknowledged one is acknowledged, with the result
     * going to acknowledgePurchaseResponseListener. An acknowledged one marks the user as a
     * subscriber and shows either the purchase time or a non-renewing notice.
     */
    private void handleItemAlreadyPuchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParmas = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParmas, acknowledgePurchaseResponseListener);
                Log.i("MARONE321", "purchase11: " + purchase.toString());
            } else {
                Log.i("MARONE321", "zica: " + purchase.toString());
                flAssinantante = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linearLayoutAssintar();
                    }
                });
                Log.i("MARONE321", "TESTE" + purchase.toString());
                // In validation mode the stored status is refreshed and the activity closes, since
                // the check has its answer.
                if (validarAssinatura){
                    setPreferenceUserPremiumOrNao(true,purchase.getSignature());
                    finish();
                }
                Date date = new Date(purchase.getPurchaseTime());
                DateFormat.getDateFormat(getApplicationContext());
                // getBestDateTimePattern reorders the day, month, year and time fields into the
                // default locale's usual order.
                SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd/MM/yyyy HH:mm"));
                String proxima_data = dateFormat.format(date);
                // A purchase that is not auto-renewing has had its renewal turned off, so a notice
                // is shown instead of the date.
                if (!purchase.isAutoRenewing()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViewPremium.setText(getString(R.string.subscription_premium_nao_eh_auto));
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViewPremium.setText(getString(R.string.subscription_premium_data_compra) + " " + proxima_data);
                        }
                    });
                }
                textViewPremium.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called by the billing client after a billing flow. If any purchase is PURCHASED, ads are
     * turned off, the premium panel is shown and the status is stored. Every purchase is then
     * passed to handleItemAlreadyPuchase, which acknowledges it when needed.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.i("MARONE321", "onPurchasesUpdated");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            boolean compraConcluida = false;
            for (Purchase purchase : purchases) {
                // Pending purchases do not count as completed and leave the non-subscriber state
                // unchanged.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    compraConcluida = true;
                }
            }
            if (compraConcluida) {
                Adkey.showAnuncio = false;
                flAssinantante = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        linearLayoutAssintar();
                    }
                });
                // The type stored on this path is the fixed text "PREMIUM", while the query path
                // stores the purchase signature.
                setPreferenceUserPremiumOrNao(true,"PREMIUM");
            }
            for (Purchase purchase : purchases) {
                handleItemAlreadyPuchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i("MARONE321", "user has been cancelled");
        } else {
            Log.i("MARONE321", "Error: " + billingResult.getResponseCode());
        }
    }
    /**
     * Stores the premium flag and the subscription type through AssinaturaPreference, and save()
     * writes both. Callers pass a signature, "ASSINTADO", "PREMIUM" or an empty string as the
     * type.
     */
    public void setPreferenceUserPremiumOrNao(boolean userIsPremium,String signature){
        AssinaturaPreference assinaturaPreference = new AssinaturaPreference(context);
        assinaturaPreference.setAssinatura(userIsPremium);
        assinaturaPreference.setTipoAssintura(signature);
        assinaturaPreference.save();
    }
}
