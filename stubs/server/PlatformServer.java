/*
 * Stand-in for the payment platform's server, which can't be had here: a small HTTP server on
 * this machine (the JDK's com.sun.net.httpserver) that answers each JSON call the app makes from
 * the merchants, sessions, balances, cards, fee channels, orders, messages and referrals in
 * data.json beside it. Dates there are days before today ("daysAgo"), so the data stays within
 * the app's 60-day windows. The pages the app opens in its WebView screens are not served.
 * Start: java server.PlatformServer [port] [data file]; tests use start(0, DATA).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformServer {
	public static final String DATA = "stubs/server/data.json";
	private final HttpServer http;
	private final JsonObject data;

	private PlatformServer(int port, String dataFile) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)),
				StandardCharsets.UTF_8)).getAsJsonObject();
		for (String rows : new String[] { "orders", "messages" }) {
			for (JsonElement row : data.getAsJsonArray(rows)) {
				JsonObject r = row.getAsJsonObject();
				Calendar day = Calendar.getInstance();
				day.add(Calendar.DATE, -r.remove("daysAgo").getAsInt());
				r.addProperty("createDate", new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static PlatformServer start(int port, String dataFile) throws IOException {
		return new PlatformServer(port, dataFile);
	}

	public static void main(String[] args) throws IOException {
		PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086,
				args.length > 1 ? args[1] : DATA);
		System.out.println("platform server stand-in on http://127.0.0.1:" + s.port() + "/");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String path = ex.getRequestURI().getPath();
		byte[] reply = answer(path.substring(path.lastIndexOf('/') + 1), p).toString()
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, reply.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply);
		}
	}

	private synchronized JsonObject answer(String call, Map<String, String> p) {
		if (call.equals("sendsms")) {
			String sign = md5(p.get("agentId") + p.get("loginId") + p.get("smsType") + str(data, "md5key"));
			return str(data, "agentId").equals(p.get("agentId")) && sign.equalsIgnoreCase(p.get("chkValue"))
					? reply("000", "短信验证码已发送") : reply("006", "签名错误");
		}
		if (call.equals("queryClientImg")) {
			JsonObject r = reply("000", "成功");
			r.add("imageInfo", data.get("images"));
			return r;
		}
		JsonObject mer = null;
		for (JsonElement m : data.getAsJsonArray("merchants")) {
			if (str(m, "merId").equals(p.get("merId"))) {
				mer = m.getAsJsonObject();
			}
		}
		if (mer == null) {
			return reply("001", "商户不存在");
		}
		if (mer.get("sessionExpired").getAsBoolean()
				|| p.containsKey("sessionId") && !str(mer, "sessionId").equals(p.get("sessionId"))) {
			return reply("008", "登录已失效，请重新登录");
		}
		String merId = str(mer, "merId");
		JsonObject r = reply("000", "成功");
		switch (call) {
		case "queryMerLiqCard":
			r.addProperty("totalNum", rows(mer.getAsJsonArray("cards"), "cardType", p.get("cardType")).size());
			return r;
		case "queryMerInfo":
			for (Map.Entry<String, JsonElement> e : mer.getAsJsonObject("info").entrySet()) {
				r.add(e.getKey(), e.getValue());
			}
			return r;
		case "queryMerBal":
			JsonObject bal = mer.getAsJsonObject("bal").getAsJsonObject(p.get("acctType"));
			if (bal == null) {
				return reply("002", "账户类型不存在");
			}
			for (Map.Entry<String, JsonElement> e : bal.entrySet()) {
				r.add(e.getKey(), e.getValue());
			}
			return r;
		case "queryMsgList":
			return page(r, inRange(rows(data.getAsJsonArray("messages"), "merId", merId), p), p);
		case "queryPayList":
			List<JsonObject> orders = inRange(rows(data.getAsJsonArray("orders"), "merId", merId), p);
			orders = rows(orders, "transStat", p.get("transStat"));
			orders = rows(orders, "gateId", p.get("gateId"));
			for (JsonObject o : orders) {
				o.addProperty("gateName", str(rows(data.getAsJsonArray("feeChannels"), "gateId", str(o, "gateId")).get(0), "gateName"));
			}
			return page(r, orders, p);
		case "queryMerFeeInfo":
			r.add("merFeeInfo", data.get("feeChannels"));
			return r;
		case "getNextUseNumByRef":
			List<String> direct = new ArrayList<>();
			for (JsonElement m : data.getAsJsonArray("merchants")) {
				if (merId.equals(str(m, "refBy"))) {
					direct.add(str(m, "merId"));
				}
			}
			for (String tier : new String[] { "A", "B", "C" }) {
				int n1 = 0, n2 = 0;
				for (JsonElement m : data.getAsJsonArray("merchants")) {
					if (tier.equals(str(m.getAsJsonObject().get("info"), "merType"))) {
						n1 += merId.equals(str(m, "refBy")) ? 1 : 0;
						n2 += direct.contains(str(m, "refBy")) ? 1 : 0;
					}
				}
				r.addProperty("merType" + tier + "1", String.valueOf(n1));
				r.addProperty("merType" + tier + "2", String.valueOf(n2));
			}
			return r;
		case "createpay":
			JsonArray all = data.getAsJsonArray("orders");
			BigDecimal amt = new BigDecimal(p.get("transAmt"));
			JsonObject order = new JsonObject();
			order.addProperty("transSeqId", String.format("P%04d", all.size() + 1));
			order.addProperty("merId", merId);
			order.addProperty("credNo", p.get("credNo"));
			order.addProperty("acctName", str(mer.get("info"), "merName"));
			order.addProperty("transAmt", amt.setScale(2, RoundingMode.HALF_UP).toPlainString());
			order.addProperty("transFee", amt.multiply(new BigDecimal(str(mer, "feeRate")))
					.setScale(2, RoundingMode.HALF_UP).toPlainString());
			order.addProperty("createDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
			order.addProperty("createTime", new SimpleDateFormat("HHmmss").format(new Date()));
			order.addProperty("gateId", p.get("gateId"));
			order.addProperty("liqType", p.get("liqType"));
			order.addProperty("transStat", "I");
			all.add(order);
			for (String k : new String[] { "transSeqId", "credNo", "transAmt", "transFee" }) {
				r.add(k, order.get(k));
			}
			return r;
		case "doscore":
			JsonObject bus = data.getAsJsonObject("scoreBus").getAsJsonObject(p.get("busId"));
			JsonObject jf = mer.getAsJsonObject("bal").getAsJsonObject("JF00");
			if (!str(mer, "transPwd").equalsIgnoreCase(p.get("transPwd"))) {
				return reply("003", "交易密码错误");
			} else if (bus == null) {
				return reply("005", "业务不存在");
			}
			BigDecimal score = BigDecimal.valueOf(bus.get("score").getAsInt())
					.multiply(new BigDecimal(p.get("transNum")));
			BigDecimal avl = new BigDecimal(str(jf, "avlBal"));
			if (avl.compareTo(score) < 0) {
				return reply("004", "积分不足");
			}
			jf.addProperty("avlBal", avl.subtract(score).toPlainString());
			jf.addProperty("acctBal", new BigDecimal(str(jf, "acctBal")).subtract(score).toPlainString());
			mer.getAsJsonObject("info").add("merType", bus.get("merType"));
			mer.getAsJsonObject("info").add("merTypeName", bus.get("merTypeName"));
			return reply("000", "兑换成功，已升级为" + str(bus, "merTypeName"));
		default:
			return reply("404", "接口不存在");
		}
	}

	// The rows whose field equals value; all of them when value is empty.
	private static List<JsonObject> rows(Iterable<? extends JsonElement> all, String field, String value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : all) {
			if (value == null || value.isEmpty() || value.equals(str(e, field))) {
				out.add(e.getAsJsonObject().deepCopy());
			}
		}
		return out;
	}

	// The rows dated beginDate..endDate (yyyyMMdd), newest first.
	private static List<JsonObject> inRange(List<JsonObject> all, Map<String, String> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : all) {
			String d = str(o, "createDate");
			if (d.compareTo(p.get("beginDate")) >= 0 && d.compareTo(p.get("endDate")) <= 0) {
				out.add(o);
			}
		}
		out.sort((a, b) -> (str(b, "createDate") + str(b, "createTime"))
				.compareTo(str(a, "createDate") + str(a, "createTime")));
		return out;
	}

	private static JsonObject page(JsonObject r, List<JsonObject> all, Map<String, String> p) {
		int size = Integer.parseInt(p.get("pageSize"));
		int from = Math.min(all.size(), (Integer.parseInt(p.get("pageNum")) - 1) * size);
		JsonArray rows = new JsonArray();
		for (JsonObject o : all.subList(from, Math.min(all.size(), from + size))) {
			rows.add(o);
		}
		r.addProperty("totalNum", String.valueOf(all.size()));
		r.add("ordersInfo", rows);
		return r;
	}

	private static String str(JsonElement o, String field) {
		JsonElement v = o.getAsJsonObject().get(field);
		return v == null ? "" : v.getAsString();
	}

	private static JsonObject reply(String code, String desc) {
		JsonObject r = new JsonObject();
		r.addProperty("respCode", code);
		r.addProperty("respDesc", desc);
		return r;
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
