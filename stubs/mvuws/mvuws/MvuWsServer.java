// Stand-in for the MvuWs SOAP service (Registrationws) that the app talks to, for running and
// testing the app here. It is not the real server: a small JDK-only HTTP server that keeps its
// state in memory, loaded from mvuws-data.xml at each start.
//
// Alone:      java stubs/mvuws/mvuws/MvuWsServer.java [port]   (from the repo root; port 8080)
// From tests: MvuWsServer s = MvuWsServer.start(0); s.url(); s.lastRequest("op"); s.stop();
package mvuws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MvuWsServer {
    static final String PATH = "/MvuWs/services/Registrationws";
    static final String DATA_FILE = "stubs/mvuws/mvuws/mvuws-data.xml";
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final List<String> DEVICE_FIELDS = List.of("iddevice", "devicenumber", "description",
            "iddevicetype", "devicetype", "idstate", "state", "observation");
    static final List<String> EXERCICE_FIELDS = List.of("idexercice", "exercicedescription",
            "exerciceobjective", "instructiontext", "exerciceversionobjective", "idexercicetype",
            "exercicetypedescription", "idexercicetypeafter", "exercicetypedescriptionafter",
            "afterinstructiontext", "afterexerciceversionobjective");
    static final int PLANNED = 1, STARTED = 2, FINISHED = 3;

    record Solution(int id, String description, boolean right) {}
    record Question(int id, String text, int order, List<Solution> solutions) {}
    record Device(int id, Map<String, String> fields, Map<String, String> exercice, List<Question> questions) {}

    static class Visit {
        final int id;
        final String code;
        int state;
        final Map<Integer, Map<Integer, Integer>> answers = new LinkedHashMap<>(); // device -> question -> solution
        Integer scoring;
        String ratingDescription = "";

        Visit(int id, String code, int state) { this.id = id; this.code = code; this.state = state; }
    }

    /** An operation's error: answered with errorcode 1 and this message. */
    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        Fail(String message) { super(message); }
    }

    private final HttpServer http;
    private final Map<Integer, Device> devices = new LinkedHashMap<>();
    private final Map<Integer, Visit> visits = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private int nextVisitId = 1;

    private MvuWsServer(int port) throws IOException {
        try {
            load(Path.of(DATA_FILE));
        } catch (Exception e) {
            throw new IOException("Cannot read " + DATA_FILE + ": " + e, e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Binds 127.0.0.1 on the port (0 = a free one), with fresh state from the data file. */
    public static MvuWsServer start(int port) throws IOException {
        return new MvuWsServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Fields of the last request received for the operation, or null if none came. */
    public synchronized Map<String, String> lastRequest(String operation) {
        return lastRequests.get(operation);
    }

    public static void main(String[] args) throws IOException {
        MvuWsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("MvuWs stand-in at " + server.url());
    }

    // ---- data file ----

    private void load(Path file) throws Exception {
        Element root = parse(Files.readAllBytes(file)).getDocumentElement();
        for (Element d : children(root, "device")) {
            Element ex = children(d, "exercice").get(0);
            List<Question> questions = new ArrayList<>();
            for (Element q : children(ex, "question")) {
                List<Solution> solutions = new ArrayList<>();
                for (Element s : children(q, "solution"))
                    solutions.add(new Solution(Integer.parseInt(s.getAttribute("id")),
                            s.getTextContent().trim(), "true".equals(s.getAttribute("right"))));
                questions.add(new Question(Integer.parseInt(q.getAttribute("id")), value(q, "text"),
                        Integer.parseInt(q.getAttribute("order_a")), solutions));
            }
            questions.sort(Comparator.comparingInt(Question::order));
            Device device = new Device(Integer.parseInt(value(d, "iddevice")), values(d, DEVICE_FIELDS),
                    values(ex, EXERCICE_FIELDS), questions);
            devices.put(device.id(), device);
        }
        for (Element v : children(root, "visit")) {
            Visit visit = new Visit(Integer.parseInt(v.getAttribute("idregistrationexposition")),
                    v.getAttribute("code"), Integer.parseInt(v.getAttribute("state")));
            for (Element a : children(v, "answer"))
                visit.answers.computeIfAbsent(Integer.parseInt(a.getAttribute("iddevice")), k -> new LinkedHashMap<>())
                        .put(Integer.parseInt(a.getAttribute("question")), Integer.parseInt(a.getAttribute("solution")));
            for (Element r : children(v, "rating")) {
                visit.scoring = Integer.parseInt(r.getAttribute("scoring"));
                visit.ratingDescription = r.getTextContent().trim();
            }
            visits.put(visit.id, visit);
            nextVisitId = Math.max(nextVisitId, visit.id + 1);
        }
    }

    /** An attribute, or else the text of a child element, of that name ("" if neither). */
    static String value(Element e, String name) {
        if (e.hasAttribute(name)) return e.getAttribute(name);
        List<Element> c = children(e, name);
        return c.isEmpty() ? "" : c.get(0).getTextContent().trim();
    }

    static Map<String, String> values(Element e, List<String> names) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String n : names) map.put(n, value(e, n));
        return map;
    }

    /** Element children with that local name (any name if null). */
    static List<Element> children(Element e, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c && (name == null || name.equals(localName(c)))) list.add(c);
        return list;
    }

    static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder b = f.newDocumentBuilder();
        b.setErrorHandler(null); // no "[Fatal Error]" lines on stderr
        return b.parse(new ByteArrayInputStream(xml));
    }

    // ---- HTTP / SOAP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestURI().getPath().equals(PATH)) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
                return;
            }
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "Use POST");
                return;
            }
            Element op;
            try {
                op = operation(parse(ex.getRequestBody().readAllBytes()));
            } catch (Exception e) {
                fault(ex, "soapenv:Client", "O pedido não é XML válido");
                return;
            }
            if (op == null) {
                fault(ex, "soapenv:Client", "Falta a operação no Body do envelope SOAP");
                return;
            }
            String name = localName(op);
            Map<String, String> f = fields(op);
            lastRequests.put(name, Collections.unmodifiableMap(f));
            String code = "0", message = "", result;
            try {
                result = switch (name) {
                    case "addRegistrationExposition" -> addRegistrationExposition(f);
                    case "addRegistrationExpositionByCode" -> addRegistrationExpositionByCode(f);
                    case "getAllDeviceByRegistration" -> getAllDeviceByRegistration(f);
                    case "getExerciceVersionByRegistrationDevice" -> getExerciceVersionByRegistrationDevice(f);
                    case "addVersionSolutionValueByRegistration" -> addVersionSolutionValueByRegistration(f);
                    case "addRatingByRegistration" -> addRatingByRegistration(f);
                    case "terminateExposition" -> terminateExposition(f);
                    case "getDiatyBoardByRegistrationExposition" -> getDiatyBoardByRegistrationExposition(f);
                    default -> null;
                };
            } catch (Fail e) {
                code = "1";
                message = e.getMessage();
                result = "";
            }
            if (result == null) {
                fault(ex, "soapenv:Client", "Operação desconhecida: " + name);
                return;
            }
            String ns = op.getNamespaceURI(), p = ns == null || ns.isEmpty() ? "" : "ns:";
            String xmlns = p.isEmpty() ? "" : " xmlns:ns=\"" + esc(ns) + "\"";
            send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body>"
                    + "<" + p + name + "Response" + xmlns + "><" + p + "return>"
                    + tag("errorcode", code) + tag("errormessage", message) + result
                    + "</" + p + "return></" + p + name + "Response></soapenv:Body></soapenv:Envelope>");
        } catch (RuntimeException e) {
            fault(ex, "soapenv:Server", "Erro interno: " + e);
        } finally {
            ex.close();
        }
    }

    /** First element child of the SOAP Body, or null. */
    static Element operation(Document doc) {
        Element env = doc.getDocumentElement();
        if (!"Envelope".equals(localName(env))) return null;
        for (Element body : children(env, "Body")) {
            List<Element> c = children(body, null);
            return c.isEmpty() ? null : c.get(0);
        }
        return null;
    }

    /** Every leaf element below the operation: local name -> trimmed text. */
    static Map<String, String> fields(Element op) {
        Map<String, String> map = new LinkedHashMap<>();
        NodeList all = op.getElementsByTagNameNS("*", "*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (children(e, null).isEmpty()) map.put(localName(e), e.getTextContent().trim());
        }
        return map;
    }

    static void fault(HttpExchange ex, String code, String message) throws IOException {
        send(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body><soapenv:Fault>"
                + tag("faultcode", code) + tag("faultstring", message)
                + "</soapenv:Fault></soapenv:Body></soapenv:Envelope>");
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String tag(String name, Object text) {
        return "<" + name + ">" + esc(String.valueOf(text)) + "</" + name + ">";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- operations: each returns the fields after errorcode/errormessage, or throws Fail ----

    static int number(Map<String, String> f, String key) throws Fail {
        try {
            return Integer.parseInt(f.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            throw new Fail("Valor inválido para " + key);
        }
    }

    private Visit visit(Map<String, String> f) throws Fail {
        Visit v = visits.get(number(f, "idregistrationexposition"));
        if (v == null) throw new Fail("Visita desconhecida");
        return v;
    }

    private Device device(Map<String, String> f) throws Fail {
        Device d = devices.get(number(f, "iddevice"));
        if (d == null) throw new Fail("Dispositivo desconhecido");
        return d;
    }

    static Question question(Device d, int id) {
        return d.questions().stream().filter(q -> q.id() == id).findFirst().orElse(null);
    }

    static Solution solution(Question q, int id) {
        return q.solutions().stream().filter(s -> s.id() == id).findFirst().orElse(null);
    }

    private String addRegistrationExposition(Map<String, String> f) throws Fail {
        if (f.getOrDefault("name", "").isEmpty()) throw new Fail("O nome é obrigatório");
        Visit v = new Visit(nextVisitId++, "", STARTED);
        visits.put(v.id, v);
        return tag("idregistrationexposition", v.id);
    }

    private String addRegistrationExpositionByCode(Map<String, String> f) throws Fail {
        String code = f.getOrDefault("code", "");
        Visit v = visits.values().stream().filter(x -> !code.isEmpty() && code.equals(x.code)).findFirst().orElse(null);
        if (v == null) throw new Fail("Código de acesso inválido");
        if (v.state == FINISHED) throw new Fail("A visita já terminou");
        v.state = STARTED;
        return tag("idregistrationexposition", v.id);
    }

    private String getAllDeviceByRegistration(Map<String, String> f) throws Fail {
        visit(f);
        StringBuilder sb = new StringBuilder(tag("ndevices", devices.size())).append("<devicelist>");
        for (Device d : devices.values()) {
            sb.append("<device>");
            d.fields().forEach((k, val) -> sb.append(tag(k, val)));
            sb.append("</device>");
        }
        return sb.append("</devicelist>").toString();
    }

    private String getExerciceVersionByRegistrationDevice(Map<String, String> f) throws Fail {
        visit(f);
        Device d = device(f);
        StringBuilder sb = new StringBuilder(tag("iddevice", d.id()))
                .append(tag("devicedescription", d.fields().get("description")));
        d.exercice().forEach((k, val) -> sb.append(tag(k, val)));
        sb.append(tag("nquestions", d.questions().size())).append("<questionlist>");
        for (Question q : d.questions()) {
            sb.append("<questionutil>").append(tag("idexerciceversionquestion", q.id()))
                    .append(tag("question", q.text())).append(tag("order_a", q.order()))
                    .append(tag("nversions", q.solutions().size())).append("<versionsolutionlist>");
            for (Solution s : q.solutions())
                sb.append("<versionsolution>").append(tag("idmvuexerciceversionsolution", s.id()))
                        .append(tag("description", s.description()))
                        .append(tag("idexerciceversion", d.exercice().get("idexercice"))).append("</versionsolution>");
            sb.append("</versionsolutionlist></questionutil>");
        }
        return sb.append("</questionlist>").toString();
    }

    private String addVersionSolutionValueByRegistration(Map<String, String> f) throws Fail {
        Visit v = visit(f);
        if (v.state != STARTED) throw new Fail("A visita não está activa");
        Device d = device(f);
        Map<Integer, Integer> answers = new LinkedHashMap<>();
        for (String pair : f.getOrDefault("questions", "").split(";")) {
            if (pair.isBlank()) continue;
            String[] p = pair.split(":");
            Question q = null;
            Solution s = null;
            try {
                q = question(d, Integer.parseInt(p[0].trim()));
                s = p.length == 2 && q != null ? solution(q, Integer.parseInt(p[1].trim())) : null;
            } catch (NumberFormatException e) {
                // s stays null
            }
            if (s == null) throw new Fail("Resposta inválida: " + pair.trim());
            answers.put(q.id(), s.id());
        }
        if (answers.isEmpty()) throw new Fail("Não foram indicadas respostas");
        v.answers.put(d.id(), answers);
        return "";
    }

    private String addRatingByRegistration(Map<String, String> f) throws Fail {
        Visit v = visit(f);
        int scoring = number(f, "scoring");
        if (scoring < 0 || scoring > 5) throw new Fail("A pontuação deve ser de 0 a 5");
        v.scoring = scoring;
        v.ratingDescription = f.getOrDefault("description", "");
        return "";
    }

    private String terminateExposition(Map<String, String> f) throws Fail {
        Visit v = visits.get(number(f, "idregistrationexposition"));
        if (v == null || v.state != STARTED) throw new Fail("Não existe uma visita activa");
        v.state = FINISHED;
        return "";
    }

    private String getDiatyBoardByRegistrationExposition(Map<String, String> f) throws Fail {
        Visit v = visits.get(number(f, "idregistrationexposition"));
        if (v == null || v.state != FINISHED) throw new Fail("A visita não está terminada");
        int played = 0, answered = 0, right = 0;
        for (Map.Entry<Integer, Map<Integer, Integer>> e : v.answers.entrySet()) {
            Device d = devices.get(e.getKey());
            if (d == null || e.getValue().isEmpty()) continue;
            played++;
            for (Map.Entry<Integer, Integer> a : e.getValue().entrySet()) {
                answered++;
                Question q = question(d, a.getKey());
                Solution s = q == null ? null : solution(q, a.getValue());
                if (s != null && s.right()) right++;
            }
        }
        return tag("diaryboard", "Dispositivos jogados: " + played + " de " + devices.size()
                + ". Respostas certas: " + right + " de " + answered + ".");
    }
}
