/*
 * 本地服务器替身：代替应用访问的两个远程服务器，
 *  - 商户订单服务器 /aspx/order.aspx（按 method= 选择操作，应答为JSON数组），
 *  - 支付网关 /mr_pos/gateway.rest（按 service_type= 选择服务，应答为含 rsp_code/rsp_msg 的JSON对象），
 *  - 回调地址 /aspx/senddata.aspx（只回 "ok"）。
 * GET 查询串与 POST 表单同样处理。状态保存在内存中，启动时从 stubs/seed.json 载入。
 * 不校验 sign（签名密钥不在代码中）。只用 JDK 的 com.sun.net.httpserver 和 org.json。
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalServer implements HttpHandler {

	/** 应用先 AppUtils.encode 再由传输层编码的参数（订单服务器），需再解码一次 */
	private static final List<String> DOUBLE_ENCODED = Arrays.asList("productname", "txt", "relname", "bankname", "address");
	/** 须是已知商户（memberid 为手机号或会员号）的 method */
	private static final List<String> MEMBER_METHODS = Arrays.asList("mymoney", "selfinfo", "AddEmail", "opinion", "opinionlist", "delopinion", "changepass");

	private final HttpServer server;
	private final JSONObject seed;
	private final SecureRandom random = new SecureRandom();
	private int seq = 0;

	// 内存中的状态，均以 Map<String,String> 记录
	private final List<Map<String, String>> merchants = new ArrayList<>();
	private final List<Map<String, String>> orders = new ArrayList<>();
	private final Map<String, Map<String, String>> gatewayOrders = new LinkedHashMap<>();
	private final List<Map<String, String>> settlements = new ArrayList<>();
	private final List<Map<String, String>> opinions = new ArrayList<>();
	private final List<Map<String, String>> cards = new ArrayList<>();
	private final Map<String, String> receipts = new HashMap<>();
	private final List<String> calls = new ArrayList<>();

	private LocalServer(int port, JSONObject seed) throws IOException, JSONException {
		this.seed = seed;
		merchants.addAll(list(seed.optJSONArray("merchants")));
		for (Map<String, String> o : list(seed.optJSONArray("orders"))) {
			Map<String, String> m = merchant(o.get("memberid"));
			o.put("mobile", m == null ? o.get("memberid") : m.get("mobile"));
			orders.add(o);
		}
		settlements.addAll(list(seed.optJSONArray("settlements")));
		cards.addAll(list(seed.optJSONArray("cards")));
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "localserver");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** 在 port 上启动（0 = 任选空闲端口），初始数据取自系统属性 localserver.seed，缺省 stubs/seed.json */
	public static LocalServer start(int port) throws IOException {
		return start(port, System.getProperty("localserver.seed", "stubs/seed.json"));
	}

	public static LocalServer start(int port, String seedFile) throws IOException {
		try {
			String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
			return new LocalServer(port, new JSONObject(text));
		} catch (JSONException e) {
			throw new IOException("bad seed " + seedFile + ": " + e.getMessage(), e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		LocalServer s = args.length > 1 ? start(Integer.parseInt(args[0]), args[1])
				: start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("localserver listening on port " + s.port());
	}

	// ---------------- 供测试读取的状态（均为副本） ----------------

	/** 按订单号取订单（订单服务器的行，含 ispay/orderAmt/payOrdNo 等），无则 null */
	public synchronized Map<String, String> order(String orderId) {
		Map<String, String> o = findOrder(orderId);
		return o == null ? null : new LinkedHashMap<>(o);
	}

	/** 网关侧订单（checkin.and.order.create / transfer.create.order / credit.repayment / mobile.charge.product.submit 生成），无则 null */
	public synchronized Map<String, String> gatewayOrder(String reqId) {
		Map<String, String> g = gatewayOrders.get(reqId);
		return g == null ? null : new LinkedHashMap<>(g);
	}

	/** 商户（手机号或会员号）的可用余额，如 "1000.00" */
	public synchronized String balance(String mobileOrMemberId) {
		Map<String, String> m = merchant(mobileOrMemberId);
		return m == null ? null : m.get("balance");
	}

	/** 商户资料（手机号或会员号），无则 null */
	public synchronized Map<String, String> merchantInfo(String mobileOrMemberId) {
		Map<String, String> m = merchant(mobileOrMemberId);
		return m == null ? null : new LinkedHashMap<>(m);
	}

	/** 商户的全部订单 */
	public synchronized List<Map<String, String>> orders(String mobileOrMemberId) {
		return copies(of(orders, merchant(mobileOrMemberId)));
	}

	/** 把全部处理中（PROCEING）的结算改为 SUCCESS，或改为 FAIL 并退回余额 */
	public synchronized void finishSettlements(boolean success) {
		for (Map<String, String> s : settlements) {
			if ("PROCEING".equals(s.get("settle_status"))) {
				s.put("settle_status", success ? "SUCCESS" : "FAIL");
				Map<String, String> m = merchant(s.get("mobile"));
				if (!success && m != null) {
					m.put("balance", fmt(amount(m.get("balance")).add(amount(s.get("settle_amount")))));
				}
			}
		}
	}

	/** 意见反馈（全部商户） */
	public synchronized List<Map<String, String>> opinions() {
		return copies(opinions);
	}

	/** receipt.pic 上传的签购单（Base64），无则 null */
	public synchronized String receipt(String reqId) {
		return receipts.get(reqId);
	}

	/** 收到的请求，依次记为 method 或 service_type（去掉 "mr.pos." 前的部分） */
	public synchronized List<String> calls() {
		return new ArrayList<>(calls);
	}

	// ---------------- HTTP ----------------

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = new LinkedHashMap<>();
			parse(ex.getRequestURI().getRawQuery(), p);
			// Body parameters are parsed after the query, so a body value replaces a query value
			// with the same name.
			parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
			String path = ex.getRequestURI().getPath();
			String body;
			String type = "application/json;charset=UTF-8";
			synchronized (this) {
				if (path.endsWith("/aspx/order.aspx")) {
					for (String k : DOUBLE_ENCODED) {
						if (p.containsKey(k)) {
							p.put(k, decode(p.get(k)));
						}
					}
					body = orderServer(p).toString();
				} else if (path.endsWith("/mr_pos/gateway.rest")) {
					body = gateway(p).toString();
				} else if (path.endsWith("/senddata.aspx")) {
					body = "ok";
					type = "text/plain;charset=UTF-8";
				} else {
					body = null;
				}
			}
			byte[] out = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (RuntimeException | JSONException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}

	/** a=1&b=2 形式，名称与值均按UTF-8解码；只有名称（空值）时值为 "" */
	private static void parse(String text, Map<String, String> p) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return s;
		}
	}

	// ---------------- 订单服务器 ----------------

	private JSONArray orderServer(Map<String, String> p) throws JSONException {
		String method = p.get("method");
		calls.add(method);
		JSONObject r = new JSONObject();
		JSONArray a = new JSONArray();
		Map<String, String> m = merchant(p.get("memberid"));
		if ("login".equals(method)) {
			m = merchant(p.get("name"));
			if (m == null || !m.get("password").equals(p.get("pwd"))) {
				r.put("status", "用户名或密码错误");
			} else {
				r.put("status", "");
				r.put("name", m.get("name"));
				r.put("id", m.get("memberId"));
				r.put("money", m.get("balance"));
				r.put("version", seed.optString("version"));
				r.put("txt", seed.optString("txt"));
				r.put("ser", m.get("serial"));
			}
		} else if ("saveorder".equals(method)) {
			r.put("status", saveOrder(m, p));
		} else if ("orderlist".equals(method)) {
			List<Map<String, String>> rows = new ArrayList<>();
			for (Map<String, String> o : of(orders, m)) {
				String ispay = p.get("ispay");
				// Any non-empty ispay other than "true" selects unpaid rows: ispay=false matches
				// rows whose ispay is "0".
				if ((ispay == null || ispay.isEmpty() || o.get("ispay").equals("true".equals(ispay) ? "1" : "0"))
						&& (empty(p.get("paytype")) || p.get("paytype").equals(o.get("paytype")))) {
					rows.add(o);
				}
			}
			// 按日期倒序，同月的行相邻
			rows.sort((x, y) -> y.get("data").compareTo(x.get("data")));
			for (Map<String, String> o : rows) {
				JSONObject j = new JSONObject();
				for (String k : new String[] { "orderid", "orderAmt", "payOrdNo", "notifyTyp", "productname", "productPrice",
						"data", "ispay", "oamt", "obname", "ocard", "ofees", "oname", "paytype" }) {
					j.put(k, "productPrice".equals(k) ? o.get("productprice") : value(o, k));
				}
				a.put(j);
			}
			return a;
		} else if ("checkedPhone".equals(method)) {
			r.put("status", m != null ? "continue" : "error");
		} else if ("checkedSerno".equals(method)) {
			String serno = p.get("serno");
			String status = empty(serno) ? "终端号不能为空" : "";
			for (Map<String, String> x : merchants) {
				if (x.get("serial").equalsIgnoreCase(String.valueOf(serno))) {
					status = "终端已被绑定";
				}
			}
			r.put("status", status);
		} else if ("checkedMember".equals(method)) {
			r.put("status", p.containsKey("phone") && p.containsKey("pass") ? "continue" : "error");
		} else if ("addMember".equals(method)) {
			// phone 以空密钥加密后为空：补全 user.reg 最近以同一真实姓名注册的商户
			Map<String, String> x = null;
			for (Map<String, String> y : merchants) {
				x = y.get("realName").equals(p.get("relname")) ? y : x;
			}
			if (empty(p.get("relname"))) {
				r.put("status", "资料不完整");
			} else if (x == null) {
				r.put("status", "用户不存在");
			} else {
				x.put("bankname", value(p, "bankname"));
				r.put("status", "");
			}
		} else if ("changeIdCardStatus".equals(method)) {
			r.put("status", p.containsKey("phone") ? "" : "error");
		} else if (m == null && MEMBER_METHODS.contains(method)) {
			r.put("status", "用户不存在");
		} else if ("mymoney".equals(method)) {
			BigDecimal settled = BigDecimal.ZERO, waiting = BigDecimal.ZERO, today = BigDecimal.ZERO;
			int count = 0;
			for (Map<String, String> s : of(settlements, m)) {
				if ("SUCCESS".equals(s.get("settle_status"))) {
					settled = settled.add(amount(s.get("settle_amount")));
				} else if ("PROCEING".equals(s.get("settle_status"))) {
					waiting = waiting.add(amount(s.get("settle_amount")));
				}
			}
			String day = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
			for (Map<String, String> o : of(orders, m)) {
				if ("1".equals(o.get("ispay")) && o.get("data").startsWith(day)) {
					count++;
					today = today.add(amount(o.get("orderAmt")));
				}
			}
			r.put("serial", m.get("serial"));
			r.put("tatolmoney", m.get("balance"));
			r.put("actionmoney", fmt(settled));
			r.put("waitmoney", fmt(waiting));
			r.put("ordercount", String.valueOf(count));
			r.put("todaymoney", fmt(today));
		} else if ("selfinfo".equals(method)) {
			r.put("name", m.get("realName"));
			r.put("email", m.get("email"));
			r.put("phone", m.get("mobile"));
			r.put("address", m.get("address"));
			r.put("idcard", m.get("idcard"));
			r.put("bankno", m.get("bankno"));
			r.put("bankname", m.get("bankname"));
			r.put("date", m.get("date"));
			r.put("idcardstatus", m.get("idcardstatus"));
		} else if ("AddEmail".equals(method)) {
			if (!empty(p.get("email"))) {
				m.put("email", p.get("email"));
				r.put("status", "ok");
			} else if (!empty(p.get("address"))) {
				m.put("address", p.get("address"));
				r.put("status", "ok");
			} else {
				r.put("status", "内容不能为空");
			}
		} else if ("opinion".equals(method)) {
			if (empty(p.get("txt"))) {
				r.put("status", "内容不能为空");
			} else {
				Map<String, String> o = new LinkedHashMap<>();
				o.put("id", String.valueOf(++seq));
				o.put("mobile", m.get("mobile"));
				o.put("opinion", p.get("txt"));
				o.put("response", "");
				o.put("addtime", empty(p.get("time")) ? now("yyyy-MM-dd HH:mm:ss") : p.get("time"));
				opinions.add(0, o);
				r.put("status", "ok");
			}
		} else if ("opinionlist".equals(method)) {
			for (Map<String, String> o : opinions) {
				if (o.get("mobile").equals(m.get("mobile"))) {
					JSONObject j = new JSONObject();
					j.put("", o.get("id"));
					j.put("opinion", o.get("opinion"));
					j.put("response", o.get("response"));
					j.put("addtime", o.get("addtime"));
					a.put(j);
				}
			}
			return a;
		} else if ("delopinion".equals(method)) {
			r.put("status", "删除失败");
			for (Iterator<Map<String, String>> it = opinions.iterator(); it.hasNext();) {
				Map<String, String> o = it.next();
				if (o.get("id").equals(p.get("opinionid")) && o.get("mobile").equals(m.get("mobile"))) {
					it.remove();
					r.put("status", "ok");
				}
			}
		} else if ("changepass".equals(method)) {
			// 新密码以空密钥加密，无法解出，只作应答
			r.put("status", "1".equals(p.get("changetype")) || "2".equals(p.get("changetype")) ? "修改成功" : "修改类型错误");
		} else {
			r.put("status", "未知的请求方法");
		}
		a.put(r);
		return a;
	}

	private String saveOrder(Map<String, String> m, Map<String, String> p) {
		String id = p.get("orderid");
		BigDecimal price = amount(p.get("productprice"));
		if (m == null) {
			return "商户不存在";
		}
		if (empty(id) || price == null || price.signum() <= 0) {
			return "订单信息有误";
		}
		Map<String, String> o = findOrder(id);
		if (o != null && !o.get("mobile").equals(m.get("mobile"))) {
			return "订单号已存在";
		}
		if (o != null && "1".equals(o.get("ispay"))) {
			return "订单已支付";
		}
		if (o == null) {
			o = new LinkedHashMap<>();
			orders.add(o);
		}
		o.put("orderid", id);
		o.put("mobile", m.get("mobile"));
		for (String k : new String[] { "productprice", "productname", "paytype", "oamt", "obname", "ocard", "ofees", "oname", "otherphone" }) {
			o.put(k, value(p, k));
		}
		o.put("ispay", "0");
		o.put("orderAmt", "");
		o.put("payOrdNo", "");
		o.put("notifyTyp", "");
		o.put("data", now("yyyy/MM/dd HH:mm:ss"));
		return "ok";
	}

	// ---------------- 支付网关 ----------------

	private JSONObject gateway(Map<String, String> p) throws JSONException {
		String type = value(p, "service_type");
		// Anything before "mr.pos." is dropped, so "x.mr.pos.settle" is handled as
		// "mr.pos.settle".
		String service = type.contains("mr.pos.") ? type.substring(type.indexOf("mr.pos.")) : type;
		calls.add(service);
		Map<String, String> m = merchant(p.get("mobile"));
		JSONObject r = new JSONObject();
		String tid = value(p, "terminal_id");
		if ("mr.pos.checkin".equals(service) || "mr.pos.checkin.and.order.create".equals(service)) {
			if (!tid.matches("[0-9A-Fa-f]{2,}")) {
				return error(p, "1001", "终端号无效");
			}
			if (service.endsWith("order.create")) {
				BigDecimal amt = amount(p.get("ord_amt"));
				Map<String, String> g = gatewayOrders.get(value(p, "req_id"));
				if (empty(p.get("req_id")) || amt == null || amt.signum() <= 0) {
					return error(p, "1002", "订单信息有误");
				}
				Map<String, String> o = findOrder(p.get("req_id"));
				if ((g != null && "1".equals(g.get("paid"))) || (o != null && "1".equals(o.get("ispay")))) {
					return error(p, "1003", "订单已支付");
				}
				g = newGatewayOrder(p.get("req_id"), "order", p, fmt(amt));
				g.put("goods_name", value(p, "goods_name"));
				r.put("req_id", g.get("req_id"));
				r.put("ord_amt", g.get("ord_amt"));
				r.put("external_id", g.get("req_id"));
			}
			r.put("terminal_id", tid);
			r.put("retStr", hex(16));
		} else if ("mr.pos.card.balance.qry".equals(service)) {
			if (empty(p.get("card_magnet")) || empty(p.get("card_pwd"))) {
				return error(p, "1004", "刷卡数据无效");
			}
			Map<String, String> card = card(p);
			if (card == null) {
				return error(p, "1016", "无效卡");
			}
			r.put("balance", card.get("balance"));
		} else if ("mr.pos.order.pay".equals(service) || "mr.pos.transfer.payment".equals(service)) {
			return pay(p);
		} else if ("mr.pos.receipt.pic".equals(service)) {
			if (empty(p.get("req_id")) || empty(p.get("receipt_pic"))) {
				return error(p, "1005", "签购单数据为空");
			}
			receipts.put(p.get("req_id"), p.get("receipt_pic"));
		} else if ("mr.pos.transfer.bank.list".equals(service)) {
			r.put("bank_list", seed.getJSONArray("banks"));
		} else if ("mr.pos.card.bin.qry".equals(service)) {
			String card = value(p, "card_no").replace(" ", "");
			JSONObject best = null;
			JSONArray bins = seed.getJSONArray("bins");
			for (int i = 0; i < bins.length(); i++) {
				JSONObject b = bins.getJSONObject(i);
				if (card.startsWith(b.getString("bin")) && (best == null || b.getString("bin").length() > best.getString("bin").length())) {
					best = b;
				}
			}
			if (best == null) {
				return error(p, "1006", "暂不支持该银行卡");
			}
			r.put("bank_code", best.getString("bank_code"));
			r.put("bank_name", best.getString("bank_name"));
		} else if ("mr.pos.transfer.create.order".equals(service)) {
			BigDecimal amt = amount(p.get("ord_amt"));
			if (amt == null || amt.signum() <= 0 || empty(p.get("confirm_cardno")) || empty(p.get("card_name")) || empty(p.get("bank_code"))) {
				return error(p, "1002", "订单信息有误");
			}
			if ("BOC".equals(p.get("bank_code")) && (empty(p.get("province")) || empty(p.get("city")))) {
				return error(p, "1007", "请选择开户行所在地");
			}
			BigDecimal fee = amount(seed.optString("transferFee", "0"));
			Map<String, String> g = newGatewayOrder(null, "transfer", p, fmt(amt.add(fee)));
			r.put("ord_amt", fmt(amt));
			r.put("total_amount", g.get("ord_amt"));
			r.put("fee", fmt(fee));
			r.put("req_id", g.get("req_id"));
		} else if ("mr.pos.credit.create".equals(service)) {
			BigDecimal amt = amount(p.get("repayment_amount"));
			if (amt == null || amt.signum() <= 0 || empty(p.get("card_no")) || empty(p.get("bank_code")) || empty(p.get("real_name"))) {
				return error(p, "1002", "还款信息有误");
			}
			BigDecimal fee = amount(seed.optString("repaymentFee", "0"));
			r.put("fee", fmt(fee));
			r.put("good_number", "CR" + p.get("bank_code"));
			r.put("goods_name", "信用卡还款");
			r.put("province", seed.optString("repaymentProvince"));
			r.put("total_amount", fmt(amt.add(fee)));
		} else if ("mr.pos.credit.repayment".equals(service)) {
			BigDecimal total = amount(p.get("total_amount"));
			if (total == null || total.signum() <= 0 || empty(p.get("card_no"))) {
				return error(p, "1002", "还款信息有误");
			}
			Map<String, String> g = newGatewayOrder(null, "repayment", p, fmt(total));
			g.put("callback_code", hex(4));
			r.put("req_id", g.get("req_id"));
			r.put("callback_code", g.get("callback_code"));
		} else if ("mr.pos.mobile.charge.product.qry".equals(service) || "mr.pos.mobile.charge.product.submit".equals(service)) {
			if (!value(p, "buyer_mobile").matches("1\\d{10}")) {
				JSONObject e = error(p, "1008", "手机号码有误");
				e.put("products", new JSONArray());
				return e;
			}
			JSONArray products = seed.getJSONArray("products");
			if (service.endsWith("qry")) {
				r.put("products", products);
			} else {
				JSONObject product = null;
				for (int i = 0; i < products.length(); i++) {
					if (products.getJSONObject(i).getString("product_id").equals(p.get("product_id"))) {
						product = products.getJSONObject(i);
					}
				}
				if (product == null) {
					return error(p, "1009", "充值产品不存在");
				}
				Map<String, String> g = newGatewayOrder(null, "mobile", p, product.getString("sell_price"));
				g.put("buyer_mobile", p.get("buyer_mobile"));
				r.put("req_id", g.get("req_id"));
				r.put("ord_amt", g.get("ord_amt"));
			}
		} else if ("mr.pos.settle".equals(service)) {
			BigDecimal amt = amount(p.get("settle_amt"));
			if (m == null) {
				return error(p, "1010", "用户不存在");
			}
			if (amt == null || amt.signum() <= 0) {
				return error(p, "1011", "结算金额无效");
			}
			if (amt.compareTo(amount(m.get("balance"))) > 0) {
				return error(p, "1012", "结算金额超出可用余额");
			}
			m.put("balance", fmt(amount(m.get("balance")).subtract(amt)));
			Map<String, String> s = new LinkedHashMap<>();
			s.put("settle_no", "S" + nextId());
			s.put("mobile", m.get("mobile"));
			s.put("settle_status", "PROCEING");
			s.put("settle_amount", fmt(amt));
			s.put("create_date", now("yyyy-MM-dd HH:mm:ss"));
			settlements.add(s);
			r.put("settle_no", s.get("settle_no"));
		} else if ("mr.pos.settle.qry".equals(service)) {
			if (m == null) {
				return error(p, "1010", "用户不存在");
			}
			List<Map<String, String>> rows = new ArrayList<>();
			for (Map<String, String> s : of(settlements, m)) {
				if (empty(p.get("settle_status")) || p.get("settle_status").equals(s.get("settle_status"))) {
					rows.add(s);
				}
			}
			rows.sort((x, y) -> y.get("create_date").compareTo(x.get("create_date")));
			int from = Math.min(rows.size(), intOf(p.get("start_rows"), 0));
			// With three rows, start_rows=2 and offset=5 gives from 2 and to 3, so one row is
			// returned; a missing or unparsable offset returns every row from start_rows on.
			int to = Math.min(rows.size(), from + intOf(p.get("offset"), rows.size()));
			JSONArray a = new JSONArray();
			for (Map<String, String> s : rows.subList(from, to)) {
				JSONObject j = new JSONObject();
				for (String k : new String[] { "settle_no", "settle_status", "settle_amount", "create_date" }) {
					j.put(k, s.get(k));
				}
				a.put(j);
			}
			r.put("settles", a);
			r.put("total_record", String.valueOf(rows.size()));
		} else if ("mr.pos.user.reg".equals(service)) {
			if (!value(p, "mobile").matches("1\\d{10}") || empty(p.get("real_name")) || empty(p.get("idcard_no"))) {
				return error(p, "1013", "注册资料不完整");
			}
			// 新商户：会员号接在最大的之后；登录密码以空密钥加密后为空，照存
			long memberId = 0;
			for (Map<String, String> x : merchants) {
				memberId = Math.max(memberId, Long.parseLong(x.get("memberId")));
			}
			m = new LinkedHashMap<>();
			m.put("mobile", p.get("mobile"));
			m.put("password", value(p, "login_pwd"));
			m.put("memberId", String.valueOf(memberId + 1));
			m.put("name", p.get("real_name"));
			m.put("realName", p.get("real_name"));
			m.put("serial", value(p, "terminal_id"));
			m.put("balance", "0.00");
			m.put("email", "");
			m.put("address", "");
			m.put("idcard", p.get("idcard_no"));
			m.put("bankno", value(p, "card_no"));
			m.put("bankname", "");
			m.put("date", now("yyyy-MM-dd"));
			m.put("idcardstatus", "1");
			for (String k : new String[] { "bank_id", "cred_img_a", "cred_img_b", "cred_img_c" }) {
				m.put(k, value(p, k));
			}
			merchants.add(m);
		} else if ("mr.pos.modify.user".equals(service)) {
			if (m == null) {
				return error(p, "1010", "用户不存在");
			}
			if (empty(p.get("cred_img_a")) || empty(p.get("cred_img_b")) || empty(p.get("cred_img_c"))) {
				return error(p, "1011", "证件照片不完整");
			}
			m.put("idcardstatus", "1");
		} else if ("mr.pos.user.mdy.pwd".equals(service)) {
			// mobile 为会员号；新旧密码以空密钥加密，无法核对
			if (m == null) {
				return error(p, "1010", "用户不存在");
			}
		} else {
			return error(p, "9999", "未知的服务类型");
		}
		return ok(p, r);
	}

	/** order.pay / transfer.payment：把 req_id 的订单标为已支付，收款订单计入商户余额 */
	private JSONObject pay(Map<String, String> p) throws JSONException {
		String reqId = value(p, "req_id");
		Map<String, String> g = gatewayOrders.get(reqId);
		Map<String, String> o = findOrder(reqId);
		if (g == null && o == null) {
			return error(p, "1014", "订单不存在");
		}
		if (empty(p.get("card_magnet")) || empty(p.get("card_pwd"))) {
			return error(p, "1004", "刷卡数据无效");
		}
		Map<String, String> card = card(p);
		if (card == null) {
			return error(p, "1016", "无效卡");
		}
		if ((o != null && "1".equals(o.get("ispay"))) || (g != null && "1".equals(g.get("paid")))) {
			return error(p, "1003", "订单已支付");
		}
		// Only repayment orders carry a callback_code, so this check applies to them alone.
		if (g != null && g.containsKey("callback_code") && !g.get("callback_code").equals(p.get("callback_code"))) {
			return error(p, "1015", "还款校验码错误");
		}
		// 以网关下单的金额为准，没有网关订单时取订单服务器的商品价格
		BigDecimal amt = g != null ? amount(g.get("ord_amt")) : amount(o.get("productprice"));
		if (amt.compareTo(amount(card.get("balance"))) > 0) {
			return error(p, "1017", "卡内余额不足");
		}
		card.put("balance", fmt(amount(card.get("balance")).subtract(amt)));
		String payNo = "P" + nextId();
		if (o != null) {
			o.put("ispay", "1");
			o.put("orderAmt", fmt(amt));
			o.put("payOrdNo", payNo);
			o.put("notifyTyp", "1");
		}
		if (g != null) {
			g.put("paid", "1");
			g.put("pay_ord_no", payNo);
		}
		// A row from the order server counts as collected only with paytype "4"; without such a
		// row, only gateway orders of kind "order" credit the merchant.
		boolean collect = o != null ? "4".equals(o.get("paytype")) : "order".equals(g.get("kind"));
		Map<String, String> m = merchant(o != null ? o.get("mobile") : g.get("mobile"));
		if (m == null) {
			m = merchant(p.get("mobile"));
		}
		if (collect && m != null) {
			m.put("balance", fmt(amount(m.get("balance")).add(amt)));
		}
		JSONObject r = new JSONObject();
		r.put("card_bank_name", card.get("bankName"));
		r.put("card_type", card.get("cardType"));
		r.put("card_no", value(p, "card_no"));
		r.put("req_id", reqId);
		r.put("ord_amt", fmt(amt));
		r.put("external_id", payNo);
		r.put("trade_date", now("yyyyMMddHHmmss"));
		return ok(p, r);
	}

	private Map<String, String> newGatewayOrder(String reqId, String kind, Map<String, String> p, String amount) {
		Map<String, String> g = new LinkedHashMap<>();
		g.put("req_id", reqId != null ? reqId : nextId());
		g.put("kind", kind);
		g.put("mobile", value(p, "mobile"));
		g.put("ord_amt", amount);
		g.put("paid", "0");
		gatewayOrders.put(g.get("req_id"), g);
		return g;
	}

	/** 网关应答的公共字段；读取 "" 键的调用方以 "0000" 为成功，失败时取到 rsp_msg */
	private static JSONObject ok(Map<String, String> p, JSONObject r) throws JSONException {
		r.put("rsp_code", "0000");
		r.put("rsp_msg", "成功");
		r.put("", "0000");
		r.put("app_key", value(p, "app_key"));
		r.put("mobile", value(p, "mobile"));
		return r;
	}

	private static JSONObject error(Map<String, String> p, String code, String msg) throws JSONException {
		JSONObject r = new JSONObject();
		r.put("rsp_code", code);
		r.put("rsp_msg", msg);
		r.put("", msg);
		r.put("app_key", value(p, "app_key"));
		r.put("mobile", value(p, "mobile"));
		return r;
	}

	// ---------------- 工具 ----------------

	/** 按手机号或会员号找商户 */
	private Map<String, String> merchant(String key) {
		if (key == null) {
			return null;
		}
		key = key.replace(" ", "");
		for (Map<String, String> m : merchants) {
			if (key.equals(m.get("mobile")) || key.equals(m.get("memberId"))) {
				return m;
			}
		}
		return null;
	}

	/** card_magnet：磁道数据（十六进制，二磁道为文本 "卡号=YYMM..."）后接随机数；按卡号找已知的卡，无则 null */
	private Map<String, String> card(Map<String, String> p) {
		String tracks;
		try {
			// Odd-length or non-hex card_magnet makes parseHex throw, so the card is treated as
			// unknown.
			tracks = new String(HexFormat.of().parseHex(value(p, "card_magnet")), StandardCharsets.ISO_8859_1);
		} catch (IllegalArgumentException e) {
			return null;
		}
		for (Map<String, String> c : cards) {
			if (tracks.startsWith(c.get("pan") + "=")) {
				return c;
			}
		}
		return null;
	}

	private Map<String, String> findOrder(String orderId) {
		for (Map<String, String> o : orders) {
			if (o.get("orderid").equals(orderId)) {
				return o;
			}
		}
		return null;
	}

	/** The rows of a list (orders or settlements) that belong to merchant m. */
	private static List<Map<String, String>> of(List<Map<String, String>> rows, Map<String, String> m) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> row : rows) {
			if (m != null && m.get("mobile").equals(row.get("mobile"))) {
				list.add(row);
			}
		}
		return list;
	}

	private static List<Map<String, String>> list(JSONArray a) throws JSONException {
		List<Map<String, String>> list = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject j = a.getJSONObject(i);
			Map<String, String> m = new LinkedHashMap<>();
			for (Iterator<String> it = j.keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, j.getString(k));
			}
			list.add(m);
		}
		return list;
	}

	private static List<Map<String, String>> copies(List<Map<String, String>> list) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : list) {
			out.add(new LinkedHashMap<>(m));
		}
		return out;
	}

	private static String value(Map<String, String> m, String k) {
		String v = m.get(k);
		return v == null ? "" : v;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static BigDecimal amount(String s) {
		try {
			// A null or non-numeric string yields null, through the caught NullPointerException or
			// NumberFormatException; callers test for null before using the value.
			return new BigDecimal(s.trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String fmt(BigDecimal d) {
		return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static int intOf(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** 流水号：yyyyMMddHHmmss 加四位序号 */
	private String nextId() {
		// seq is shared with opinion ids, so the suffixes skip numbers, and after 9999 the suffix
		// wraps to 0000.
		return now("yyyyMMddHHmmss") + String.format("%04d", ++seq % 10000);
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x));
		}
		return sb.toString();
	}
}
