// Replacement for the app's own backend (the hosts ending in .example, which never resolve) and for
// the public CEP service viacep.com.br, neither of which can be had here: one HTTPS server on
// 127.0.0.1 port 443 (the URLs in the code give no port) that answers the requests the app makes,
// in the formats its code writes and parses. Runs and tests start it (TestHost.start, start-once);
// the JVM finds it through target/backend/hosts and trusts its certificate
// (target/backend/confianca.p12), both made by build/backend-tls.sh and given in surefire's argLine.
// Every answer is computed from the request and the data files of stubs/backend/dados/, read on
// each request (System property "backend.dados" names another folder):
// - curriculo-api.example (and services.example) /apps/config/MeuCurriculoFreeConfig.json: the
//   config of config.json (services/LoadingConfigsService);
// - curriculo-api.example /apps/MeuCurriculoFree/trx_notificacao.php, idioma=<pais>: the house ads
//   of anuncios.json for that idioma, as [{chave, icone, texto, link}] (services/InformacaoApps);
// - api.example /apps/curriculo/trx.php, func=getCargos: the job titles of cargos.json as
//   {success, message, data: {area: [{nome_cargo}]}} (activity/ObjetivoEditActivity); another func
//   answers success false with a message;
// - api.example /sistemas/mensagem/adm/ws/trx.php, class=MensagemClass&method=getMensagens: the
//   messages of mensagens.json for pais, id_app and id_categoria (when given), less the ids of
//   id_mensagem_lista, as {success, message, data: [{id_mensagem, id_categoria, mensagem,
//   url_imagem, categoria}]} (appmensagens/services/VerificarMensagensService);
// - images.example /sistemas/mensagem/getIMG.php?pais=<pais>: the day's picture of mensagens.json's
//   mensagemDoDia for that pais, 404 for another pais (appmensagens/fragments/MensagemDoDiaFragment);
// - images.example /sistemas/mensagem/imagens/<name> and curriculo-api.example
//   /apps/MeuCurriculoFree/icones/<name>: the pictures of imagens.json, drawn as PNG placeholders of
//   one solid shape each;
// - server.example /apps/MeuCurriculoFree/func.php: the relay of servidor/ServidorFuncService; it
//   appends each request's parameters as one JSON line to target/backend/relay.jsonl (emptied when
//   the server starts) and answers "true" to func=getFuncEmail, "false" to any other func;
// - viacep.com.br /ws/<cep>/json/: the address of ceps.json in viacep's fields; a well-formed CEP
//   (8 digits, with or without the hyphen) not listed answers {"erro": true}, a malformed one 400.
// Anything else answers 404. Nothing leaves 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** The relay's record: one JSON object a line, the parameters of each request to func.php. */
    public static final Path RELAY = Paths.get("target/backend/relay.jsonl");

    private static final String KEY_STORE = "target/backend/backend.p12";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final int PORT = 443;

    private static HttpsServer server;

    private Backend() {
    }

    /**
     * Starts the server once per JVM. If port 443 is already taken (another run of this project on
     * the same machine), that server is left to answer.
     */
    public static synchronized void iniciar() {
        if (server != null) {
            return;
        }
        try {
            HttpsServer novo = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            novo.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            novo.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            novo.createContext("/", Backend::atender);
            Files.createDirectories(RELAY.getParent());
            Files.write(RELAY, new byte[0]);
            novo.start();
            server = novo;
        } catch (BindException e) {
            System.out.println("[backend] 127.0.0.1:443 already in use: that server answers");
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot start (run the Maven build first: target/backend)", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, PASSWORD);
        }
        // the default TLS, under Robolectric Conscrypt's as for the app's own connections (the
        // JDK's SunJSSE fails to start while Conscrypt is the first security provider)
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void atender(HttpExchange troca) throws IOException {
        try {
            String host = troca.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = troca.getRequestURI().getPath();
            Map<String, String> param = parametros(troca);
            Resposta r = responder(host, path, param);
            System.out.println("[backend] " + troca.getRequestMethod() + " https://" + host + path + " " + param.keySet() + " -> " + r.codigo);
            troca.getResponseHeaders().set("Content-Type", r.tipo);
            troca.sendResponseHeaders(r.codigo, r.corpo.length == 0 ? -1 : r.corpo.length);
            try (OutputStream out = troca.getResponseBody()) {
                out.write(r.corpo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            troca.sendResponseHeaders(500, -1);
            troca.close();
        }
    }

    private static Resposta responder(String host, String path, Map<String, String> p) throws Exception {
        String chave = host + path;
        if (chave.equals("curriculo-api.example/apps/config/MeuCurriculoFreeConfig.json")
                || chave.equals("services.example/apps/config/MeuCurriculoFreeConfig.json")) {
            return Resposta.json(semComentario(dados("config.json")).toString());
        }
        if (chave.equals("curriculo-api.example/apps/MeuCurriculoFree/trx_notificacao.php")) {
            return anuncios(p.getOrDefault("idioma", ""));
        }
        if (chave.equals("api.example/apps/curriculo/trx.php")) {
            return cargos(p.get("func"));
        }
        if (chave.equals("api.example/sistemas/mensagem/adm/ws/trx.php")) {
            return mensagens(p);
        }
        if (chave.equals("images.example/sistemas/mensagem/getIMG.php")) {
            JSONArray doDia = dados("mensagens.json").getJSONObject("mensagemDoDia").optJSONArray(p.getOrDefault("pais", ""));
            if (doDia == null || doDia.length() == 0) {
                return Resposta.texto(404, "Not Found");
            }
            return imagem(doDia.getString(LocalDate.now().getDayOfYear() % doDia.length()));
        }
        if (chave.startsWith("images.example/sistemas/mensagem/imagens/")
                || chave.startsWith("curriculo-api.example/apps/MeuCurriculoFree/icones/")) {
            return imagem(path.substring(path.lastIndexOf('/') + 1));
        }
        if (chave.equals("server.example/apps/MeuCurriculoFree/func.php")) {
            Files.write(RELAY, (new JSONObject(p) + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            return Resposta.texto(200, "getFuncEmail".equals(p.get("func")) ? "true" : "false");
        }
        if (host.equals("viacep.com.br") && path.matches("/ws/[^/]+/json/?")) {
            return cep(path.split("/")[2]);
        }
        return Resposta.texto(404, "Not Found");
    }

    private static Resposta anuncios(String idioma) throws Exception {
        JSONArray lista = dados("anuncios.json").getJSONArray("anuncios");
        JSONArray resposta = new JSONArray();
        for (int i = 0; i < lista.length(); i++) {
            JSONObject a = lista.getJSONObject(i);
            if (a.getString("idioma").equals(idioma)) {
                resposta.put(new JSONObject()
                        .put("chave", a.getString("chave"))
                        .put("icone", "https://curriculo-api.example/apps/MeuCurriculoFree/icones/" + a.getString("icone"))
                        .put("texto", a.getString("texto"))
                        .put("link", a.getString("link")));
            }
        }
        return Resposta.json(resposta.toString());
    }

    private static Resposta cargos(String func) throws Exception {
        JSONObject resposta = new JSONObject();
        JSONObject data = new JSONObject();
        if (!"getCargos".equals(func)) {
            return Resposta.json(resposta.put("success", false).put("message", "Função desconhecida: " + func).put("data", data).toString());
        }
        JSONObject areas = semComentario(dados("cargos.json"));
        JSONArray nomes = areas.names();
        for (int i = 0; nomes != null && i < nomes.length(); i++) {
            String area = nomes.getString(i);
            JSONArray cargos = new JSONArray();
            JSONArray titulos = areas.getJSONArray(area);
            for (int j = 0; j < titulos.length(); j++) {
                cargos.put(new JSONObject().put("nome_cargo", titulos.getString(j)));
            }
            data.put(area, cargos);
        }
        return Resposta.json(resposta.put("success", true).put("message", "").put("data", data).toString());
    }

    private static Resposta mensagens(Map<String, String> p) throws Exception {
        if (!"MensagemClass".equals(p.get("class")) || !"getMensagens".equals(p.get("method"))) {
            return Resposta.json(new JSONObject().put("success", false)
                    .put("message", "Método desconhecido: " + p.get("class") + "." + p.get("method")).put("data", new JSONArray()).toString());
        }
        List<String> jaTem = Arrays.asList(p.getOrDefault("id_mensagem_lista", "").split(","));
        String categoria = p.getOrDefault("id_categoria", "");
        JSONArray lista = dados("mensagens.json").getJSONArray("mensagens");
        JSONArray data = new JSONArray();
        for (int i = 0; i < lista.length(); i++) {
            JSONObject m = lista.getJSONObject(i);
            if (!m.getString("pais").equals(p.get("pais")) || !String.valueOf(m.getInt("id_app")).equals(p.get("id_app"))
                    || (!categoria.isEmpty() && !String.valueOf(m.getInt("id_categoria")).equals(categoria))
                    || jaTem.contains(String.valueOf(m.getInt("id_mensagem")))) {
                continue;
            }
            data.put(new JSONObject()
                    .put("id_mensagem", m.getInt("id_mensagem"))
                    .put("id_categoria", m.getInt("id_categoria"))
                    .put("mensagem", m.getString("mensagem"))
                    .put("url_imagem", "https://images.example/sistemas/mensagem/imagens/" + m.getString("imagem"))
                    .put("categoria", m.getString("categoria")));
        }
        return Resposta.json(new JSONObject().put("success", true)
                .put("message", data.length() + " mensagens novas").put("data", data).toString());
    }

    private static Resposta cep(String pedido) throws Exception {
        if (!pedido.matches("\\d{8}|\\d{5}-\\d{3}")) {
            return new Resposta(400, "text/html; charset=utf-8", "<h1>Http 400</h1><h3>Verifique a sua URL (Bad Request)</h3>");
        }
        String digitos = pedido.replace("-", "");
        JSONArray ceps = dados("ceps.json").getJSONArray("ceps");
        for (int i = 0; i < ceps.length(); i++) {
            JSONObject c = ceps.getJSONObject(i);
            if (c.getString("cep").replace("-", "").equals(digitos)) {
                return Resposta.json(c.toString(2));
            }
        }
        return Resposta.json(new JSONObject().put("erro", true).toString(2));
    }

    /** Draws the picture of imagens.json: one solid shape in one colour on a transparent ground. */
    private static Resposta imagem(String nome) throws Exception {
        JSONObject def = dados("imagens.json").optJSONObject(nome);
        if (def == null) {
            return Resposta.texto(404, "Not Found");
        }
        int lado = def.getInt("lado");
        BufferedImage img = new BufferedImage(lado, lado, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(def.getString("cor")));
        int m = lado / 8;
        switch (def.getString("forma")) {
            case "circulo":
                g.fillOval(m, m, lado - 2 * m, lado - 2 * m);
                break;
            case "triangulo":
                g.fillPolygon(new int[]{lado / 2, lado - m, m}, new int[]{m, lado - m, lado - m}, 3);
                break;
            default:
                g.fillRect(m, m, lado - 2 * m, lado - 2 * m);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return new Resposta(200, "image/png", png.toByteArray());
    }

    private static JSONObject dados(String arquivo) throws IOException, JSONException {
        Path pasta = Paths.get(System.getProperty("backend.dados", "stubs/backend/dados"));
        return new JSONObject(new String(Files.readAllBytes(pasta.resolve(arquivo)), StandardCharsets.UTF_8));
    }

    private static JSONObject semComentario(JSONObject o) {
        o.remove("_comment");
        return o;
    }

    /** The query string's and the form body's parameters, in their order. */
    private static Map<String, String> parametros(HttpExchange troca) throws IOException {
        Map<String, String> param = new LinkedHashMap<>();
        String query = troca.getRequestURI().getRawQuery();
        ByteArrayOutputStream corpo = new ByteArrayOutputStream();
        try (InputStream in = troca.getRequestBody()) {
            in.transferTo(corpo);
        }
        for (String parte : ((query == null ? "" : query) + "&" + corpo.toString(StandardCharsets.UTF_8)).split("&")) {
            if (!parte.isEmpty()) {
                int igual = parte.indexOf('=');
                String k = igual < 0 ? parte : parte.substring(0, igual);
                String v = igual < 0 ? "" : parte.substring(igual + 1);
                param.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return param;
    }

    private static final class Resposta {
        final int codigo;
        final String tipo;
        final byte[] corpo;

        Resposta(int codigo, String tipo, byte[] corpo) {
            this.codigo = codigo;
            this.tipo = tipo;
            this.corpo = corpo;
        }

        Resposta(int codigo, String tipo, String corpo) {
            this(codigo, tipo, corpo.getBytes(StandardCharsets.UTF_8));
        }

        static Resposta json(String corpo) {
            return new Resposta(200, "application/json; charset=utf-8", corpo);
        }

        static Resposta texto(int codigo, String corpo) {
            return new Resposta(codigo, "text/plain; charset=utf-8", corpo);
        }
    }
}
