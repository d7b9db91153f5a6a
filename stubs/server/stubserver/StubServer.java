// Stand-in for the app's LianBang server (which can't be had here): a small working replacement on the
// JDK HttpServer, data in memory, answering each action as the app's callers send and parse it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class StubServer {
	public static final int PORT = 18765;
	static final int PAGE = 10;
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	static final long CODE_TTL = 5 * 60 * 1000L;
	static final Pattern PHONE = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
	static HttpServer server;

	static class User {
		int id, hibei;
		String uid, phone, pass, nick = "", sex = "", constellation = "", job = "", address = "", email = "",
				summary = "", head = "";
		long birthday = LocalDate.of(1990, 1, 1).atStartOfDay(ZONE).toInstant().toEpochMilli();
		Set<Integer> focus = new LinkedHashSet<>(), likers = new HashSet<>();
		List<Integer> collects = new ArrayList<>();
		List<String[]> hobbies = new ArrayList<>(); // {type, natatus, name}
		List<Log> logs = new ArrayList<>();
	}

	static class Post {
		int id, userId, publishType, payType, price;
		String title, info, unit, space, label1, label2, sounds = "";
		String[] pics = { "", "", "", "", "", "" };
		double lat, lng;
		long created = now();
		boolean deleted;
		List<Row> enrolls = new ArrayList<>(), discusses = new ArrayList<>(), dashangs = new ArrayList<>();
	}

	static class Row { // an enrolment, comment, tip or report
		int userId, money;
		String text;
		long time = now();
	}

	static class Order {
		int id, postId, payer, provider, price, num, state = 1; // 1 待接单, 2 待确认, 3 待评价, 0 cancelled
		String name, unit, pic, address, phone, charge = "", recharge = "";
		long created = now();
	}

	static class Log {
		int amount, remark;
		String type, name;
		long time = now();
	}

	static class Goods {
		int id, price;
		String name, info, merchant, phone, service;
	}

	static final Map<Integer, User> users = new LinkedHashMap<>();
	static final Map<Integer, Post> posts = new LinkedHashMap<>();
	static final Map<Integer, Order> orders = new LinkedHashMap<>();
	static final Map<Integer, Goods> goods = new LinkedHashMap<>();
	static final Map<String, String[]> codes = new HashMap<>(); // purpose+phone -> {code, expiry}
	static final Map<String, byte[]> files = new HashMap<>(); // "upload/n.ext" -> bytes
	static final List<Row> reports = new ArrayList<>(), redemptions = new ArrayList<>();
	static final SecureRandom rnd = new SecureRandom();
	static int userSeq, postSeq, orderSeq, fileSeq;
	static String base; // "http://host:port/LianBang/" of the request being answered

	static {
		// The mall's catalogue: the server's own goods (no action adds goods).
		goods("帆布购物袋", 20, "结实耐用的帆布袋,可装下一周的菜", "街角杂货铺", "02155550101", 0x2e7d32);
		goods("保温杯", 50, "350ml 不锈钢保温杯,保温 12 小时", "生活百货", "02155550102", 0x1565c0);
		goods("电影兑换券", 80, "市内影院通用 2D 电影票一张", "光影影城", "02155550103", 0xc62828);
	}

	static void goods(String name, int price, String info, String merchant, String phone, int rgb) {
		Goods g = new Goods();
		g.id = goods.size() + 1;
		g.name = name;
		g.price = price;
		g.info = info;
		g.merchant = merchant;
		g.phone = phone;
		g.service = "400" + phone.substring(4);
		goods.put(g.id, g);
		for (int k = 1; k <= 4; k++) // a plain one-colour picture each, a little lighter for each slide
			files.put("upload/goods" + g.id + "_" + k + ".png", png(rgb + 0x181818 * (k - 1)));
	}

	public static void main(String[] args) throws IOException {
		start(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : PORT));
		System.out.println("stub server: http://127.0.0.1:" + server.getAddress().getPort() + "/LianBang");
	}

	/**
	 * Starts the server once per JVM (marked by the JVM-wide property stubserver.url, so a second
	 * classloader such as Robolectric's sandbox reuses it) and points the app at it (server.url).
	 */
	public static synchronized void startForTests() {
		String url = System.getProperty("stubserver.url");
		if (url == null) {
			try {
				start(new InetSocketAddress("127.0.0.1", PORT));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			url = "http://127.0.0.1:" + server.getAddress().getPort() + "/LianBang";
			System.setProperty("stubserver.url", url);
		}
		System.setProperty("server.url", url);
	}

	static void start(InetSocketAddress addr) throws IOException {
		HttpServer s = HttpServer.create(addr, 50);
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		s.createContext("/LianBang/", StubServer::handle);
		s.start();
		server = s;
	}

	// ---------------------------------------------------------------- transport

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring("/LianBang/".length());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = "application/json;charset=UTF-8";
			byte[] out;
			int status = 200;
			synchronized (StubServer.class) {
				String host = ex.getRequestHeaders().getFirst("Host");
				base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/LianBang/";
				if (path.endsWith(".action")) {
					Map<String, String> p = new HashMap<>();
					Map<String, List<byte[]>> up = new HashMap<>();
					form(ex.getRequestURI().getRawQuery(), p);
					String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
					if (ct.startsWith("multipart/form-data"))
						multipart(body, ct, p, up);
					else
						form(new String(body, StandardCharsets.UTF_8), p);
					Object r = action(path.substring(0, path.length() - 7), p, up);
					if (r == null) {
						status = 404;
						r = m("message", -1);
					}
					out = json(r).getBytes(StandardCharsets.UTF_8);
				} else if (path.equals("update.txt")) {
					type = "text/plain;charset=UTF-8";
					out = ("LianBang&" + System.getProperty("update.version", "1.0") + "&"
							+ System.getProperty("update.notes", "当前已是最新版本") + "&" + base + "download/app.apk")
							.getBytes(StandardCharsets.UTF_8);
				} else if (path.equals("qrcode/lian.html")) {
					type = "text/html;charset=UTF-8";
					out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>LianBang</title></head><body>"
							+ "<h2>邻里互助,资源共享</h2><p>发布求帮助、晒资源,用 hi贝 交换服务。</p></body></html>")
							.getBytes(StandardCharsets.UTF_8);
				} else if (files.containsKey(path)) {
					out = files.get(path);
					String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
					type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg"
							: ext.equals("mp3") ? "audio/mpeg" : "application/octet-stream";
				} else {
					status = 404;
					type = "text/plain;charset=UTF-8";
					out = "not found".getBytes(StandardCharsets.UTF_8);
				}
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
			ex.getResponseHeaders().set("Pragma", "no-cache");
			ex.sendResponseHeaders(status, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			byte[] out = "{\"message\":-1}".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		} finally {
			ex.close();
		}
	}

	// Form fields from the query and the body alike; the first value of a repeated name wins.
	static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0)
				p.putIfAbsent(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	static void multipart(byte[] b, String ct, Map<String, String> p, Map<String, List<byte[]>> up) {
		String bound = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		byte[] next = ("\r\n--" + bound).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, ("--" + bound).getBytes(StandardCharsets.ISO_8859_1), 0);
		while (pos >= 0) {
			int from = pos + next.length - 2;
			int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
			if (from + 1 >= b.length || b[from] == '-' || head < 0)
				break;
			int end = indexOf(b, next, head + 4);
			if (end < 0)
				break;
			String h = new String(b, from, head - from, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(b, head + 4, end);
			String name = attr(h, "name"), fn = attr(h, "filename");
			if (name != null && fn == null)
				p.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
			else if (name != null)
				up.computeIfAbsent(name, k -> new ArrayList<>()).add(data);
			pos = end + 2;
		}
	}

	static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- the actions

	static Object action(String name, Map<String, String> p, Map<String, List<byte[]>> up) {
		User me = users.get(num(p, "userId"));
		Post post = posts.get(num(p, "activityId"));
		if (post != null && post.deleted)
			post = null;
		Order order = orders.get(num(p, "orderId"));
		String phone = s(p, "phoneNum").trim();
		switch (name) {
		// ---- accounts
		case "member_phoneNumValidate": // -1 no such number, -2 already registered
			if (!PHONE.matcher(phone).matches())
				return msg(-1);
			if (byPhone(phone) != null)
				return msg(-2);
			return m("message", 1, "phoneNum", phone, "code", issue("r" + phone));
		case "member_saveRegister": { // -2 bad number, -3 registered, -7 wrong code, -6 code expired
			if (!PHONE.matcher(phone).matches())
				return msg(-2);
			if (byPhone(phone) != null)
				return msg(-3);
			int c = check("r" + phone, s(p, "code"));
			if (c != 1)
				return msg(c);
			User u = new User();
			u.id = ++userSeq;
			u.uid = "lb" + u.id; // the chat user name
			u.phone = phone;
			u.pass = s(p, "passWord");
			users.put(u.id, u);
			money(u, 30, 0, "注册赠送"); // wanShanRegister tells the user "新用户送30hi贝"
			return m("message", 1, "UID", u.uid, "userId", String.valueOf(u.id));
		}
		case "member_login": { // the client reads message with getInt; no UID/userId on failure
			User u = byPhone(s(p, "userName").trim());
			if (u == null)
				return msg(-1);
			if (!u.pass.equals(s(p, "passWord")))
				return msg(-2);
			return m("message", 1, "UID", u.uid, "userId", u.id);
		}
		case "member_forgetPassWordPhoneNumValidate": // -2 no such user
			if (byPhone(phone) == null)
				return msg(-2);
			return m("message", 1, "phoneNum", phone, "code", issue("f" + phone));
		case "member_forgetPassWord": { // -2 bad number, -3 not registered, -7 wrong code, -6 expired
			if (!PHONE.matcher(phone).matches())
				return msg(-2);
			User u = byPhone(phone);
			if (u == null)
				return msg(-3);
			int c = check("f" + phone, s(p, "code"));
			if (c == 1)
				u.pass = s(p, "passWord");
			return msg(c);
		}
		case "member_passWordChange": // -1 no such user, -2 wrong old password
			if (me == null)
				return msg(-1);
			if (!me.pass.equals(s(p, "passWord")))
				return msg(-2);
			me.pass = s(p, "newPassWord");
			return msg(1);
		case "user_update": // multipart; editUserInfo sends the whole profile, wanshan only nickName and sex
			if (me == null)
				return msg(-1);
			if (p.containsKey("nickName")) me.nick = p.get("nickName");
			if (p.containsKey("sex")) me.sex = p.get("sex");
			if (p.containsKey("constellation")) me.constellation = p.get("constellation");
			if (p.containsKey("job")) me.job = p.get("job");
			if (p.containsKey("address")) me.address = p.get("address");
			if (p.containsKey("email")) me.email = p.get("email");
			if (p.containsKey("summary")) me.summary = p.get("summary");
			if (s(p, "birthday").matches("-?\\d+")) // epoch ms, from dateUtil.getStringToDate
				me.birthday = Long.parseLong(p.get("birthday"));
			if (up.containsKey("headPic"))
				me.head = save(up.get("headPic").get(0), "jpg");
			return msg(1);
		case "user_details": {
			User u = me != null ? me : new User();
			return m("headPic", url(u.head), "nickName", u.nick, "sex", u.sex, "birthday", date(u.birthday),
					"constellation", u.constellation, "job", u.job, "address", u.address, "email", u.email,
					"summary", u.summary);
		}
		case "user_index": { // the one reply spelling headpic and uid in lower case; credit = orders sold and completed
			User u = me != null ? me : new User();
			long credit = orders.values().stream().filter(o -> o.state == 3 && o.provider == u.id).count();
			return m("headpic", url(u.head), "nickName", u.nick, "uid", u.uid == null ? "" : u.uid, "credit",
					credit, "hibei", u.hibei, "praise", u.likers.size());
		}
		case "user_UidSelect": {
			User u = users.values().stream().filter(x -> x.uid.equals(s(p, "UID"))).findFirst().orElse(new User());
			return m("headPic", url(u.head), "nickName", u.nick);
		}
		case "user_myWallet":
			return m("message", 1, "hibei", me == null ? 0 : me.hibei);
		// ---- posts
		case "activity_index":
		case "activity_classify":
			return feed(p);
		case "activity_publish": { // multipart; -4: a 求帮助 publisher must hold the reward he offers
			String type = s(p, "publishtype"), jine = s(p, "jine").trim();
			if (me == null)
				return msg(-1);
			if (!(type.equals("1") || type.equals("2")) || !jine.matches("\\d{1,7}"))
				return msg(-2);
			Post a = new Post();
			a.price = Integer.parseInt(jine);
			if (type.equals("1") && me.hibei < a.price) // checked, not taken: the order pays it
				return msg(-4);
			a.id = ++postSeq;
			a.userId = me.id;
			a.publishType = Integer.parseInt(type);
			a.payType = num(p, "payType");
			a.title = s(p, "tool");
			a.info = s(p, "edital");
			a.unit = s(p, "people");
			a.space = s(p, "adress");
			a.label1 = s(p, "label1");
			a.label2 = s(p, "label2");
			a.lat = dbl(p, "lat");
			a.lng = dbl(p, "lang");
			List<byte[]> pics = up.getOrDefault("actList", List.of());
			for (int k = 0; k < pics.size() && k < 6; k++)
				a.pics[k] = save(pics.get(k), "jpg");
			if (up.containsKey("sound"))
				a.sounds = save(up.get("sound").get(0), "mp3");
			posts.put(a.id, a);
			return msg(1);
		}
		case "activity_details": { // isCollect 1 = collected by userId; detailTag 1 enrolls, 2 comments, 3 tips
			List<Object> rows = new ArrayList<>();
			String tag = s(p, "detailTag");
			if (post != null && tag.matches("[123]")) {
				String key = tag.equals("1") ? "enrollCreateDate" : tag.equals("2") ? "discussCreateDate" : "dashangCreateDate";
				final Post a = post;
				for (Row r : tag.equals("1") ? a.enrolls : tag.equals("2") ? a.discusses : a.dashangs) {
					User u = users.get(r.userId);
					Map<String, Object> row = m("nickName", u.nick, key, date(r.time), "headPic", url(u.head),
							"userId", String.valueOf(u.id));
					if (tag.equals("2")) // comment rows carry the commenter's tips on the post too
						row.put("discussInfo", r.text);
					row.put("dashangMoney", tag.equals("3") ? r.money
							: a.dashangs.stream().filter(d -> d.userId == r.userId).mapToInt(d -> d.money).sum());
					rows.add(row);
				}
			}
			boolean collected = me != null && post != null && me.collects.contains(post.id);
			return m("isCollect", collected ? 1 : 0, "message", rows);
		}
		case "activity_addEnroll": // userId + activityId (its caller is new); enrolling twice counts once
			if (me == null || post == null)
				return msg(-1);
			final int uid = me.id;
			if (post.enrolls.stream().noneMatch(r -> r.userId == uid))
				post.enrolls.add(row(me.id, null, 0));
			return msg(1);
		case "activity_addDiscuss":
			if (me == null || post == null)
				return msg(-1);
			post.discusses.add(row(me.id, s(p, "discussInfo").trim(), 0));
			return msg(1);
		case "activity_addDashang": { // dashangNum is the amount; -5 balance too low
			String amt = s(p, "dashangNum").trim();
			if (me == null || post == null)
				return msg(-1);
			if (!amt.matches("0*[1-9]\\d{0,6}"))
				return msg(-2);
			int n = Integer.parseInt(amt);
			if (me.hibei < n)
				return msg(-5);
			money(me, -n, 3, "打赏「" + post.title + "」");
			money(users.get(post.userId), n, 2, "收到打赏「" + post.title + "」");
			post.dashangs.add(row(me.id, null, n));
			return msg(1);
		}
		case "activity_addCollect": // userId + activityId, as activity_deleteCollect
			if (me == null || post == null)
				return msg(-1);
			me.collects.remove((Integer) post.id);
			me.collects.add(post.id);
			return msg(1);
		case "activity_deleteCollect": // an integer message suits both readers (getString and Integer.valueOf)
			if (me == null)
				return msg(-1);
			me.collects.remove((Integer) num(p, "activityId"));
			return msg(1);
		case "activity_activityReport": // the client sends the activity id as report
			if (me == null || post == null)
				return msg(-1);
			Row r = row(me.id, s(p, "report"), post.id);
			reports.add(r);
			return msg(1);
		case "activity_deleteActivity": // only the publisher
			if (me == null || post == null || post.userId != me.id)
				return msg(-1);
			post.deleted = true;
			return msg(1);
		case "user_myCollect": { // latest collected first
			List<Post> l = new ArrayList<>();
			if (me != null)
				for (int k = me.collects.size() - 1; k >= 0; k--)
					if (!posts.get(me.collects.get(k)).deleted)
						l.add(posts.get(me.collects.get(k)));
			return m("message", page(l, num(p, "start")).stream().map(StubServer::item).collect(Collectors.toList()),
					"now", date(now()));
		}
		case "user_myActivity": { // userId is the page owner. The request names no viewer, so isFocus
			// (0 = following) is answered for an optional viewer myId, and 1 without one.
			User u = me != null ? me : new User();
			User viewer = users.get(num(p, "myId"));
			List<Object> items = posts.values().stream().filter(a -> !a.deleted && a.userId == u.id)
					.sorted(NEWEST).map(StubServer::item).collect(Collectors.toList());
			List<Object> labels = u.hobbies.stream().filter(h -> h[0].equals("0") || h[1].equals("0"))
					.map(h -> m("name", h[2])).collect(Collectors.toList());
			return m("isFocus", viewer != null && viewer.focus.contains(u.id) ? 0 : 1, "headPic", url(u.head),
					"nickName", u.nick, "masseag", items, "bobby", labels);
		}
		// ---- people
		case "user_addFocus":
		case "user_deleteFocus":
		case "user_clickLike": { // a like counts once per liker: -2 when already given
			User other = users.get(num(p, "focusId"));
			if (me == null || other == null)
				return msg(-1);
			if (name.equals("user_addFocus"))
				me.focus.add(other.id);
			else if (name.equals("user_deleteFocus"))
				me.focus.remove(other.id);
			else if (!other.likers.add(me.id))
				return msg(-2);
			return msg(1);
		}
		case "user_myFocus": { // UID as the client reads it, plus the numeric userId
			List<Object> l = new ArrayList<>();
			if (me != null)
				for (int id : me.focus) {
					User u = users.get(id);
					l.add(m("nickName", u.nick, "headPic", url(u.head), "UID", u.uid, "userId", String.valueOf(u.id)));
				}
			return m("message", l);
		}
		case "user_MyHobby": {
			List<Object> l = new ArrayList<>();
			if (me != null)
				for (String[] h : me.hobbies)
					l.add(m("natatus", h[1], "type", h[0], "name", h[2]));
			return m("message", l);
		}
		case "user_addHobby": { // replaces all: system labels type 0; custom type 1, natatus 0 checked / 1 not
			Map<?, ?> h;
			try {
				h = (Map<?, ?>) ((Map<?, ?>) new Json(s(p, "hobby")).value()).get("hobby");
			} catch (RuntimeException e) {
				return msg(-2);
			}
			User u = users.get(toInt(String.valueOf(((Map<?, ?>) h.get("userId")).get("userId"))));
			if (u == null)
				return msg(-1);
			u.hobbies.clear();
			String[][] lists = { { "sysHobbyListListParam", "0", "0" }, { "customHobbyList0", "1", "0" },
					{ "customHobbyList1", "1", "1" } };
			for (String[] l : lists) {
				Map<?, ?> names = (Map<?, ?>) h.get(l[0]);
				if (names != null)
					names.keySet().stream().sorted(Comparator.comparing(k -> Integer.valueOf(k.toString())))
							.forEach(k -> u.hobbies.add(new String[] { l[1], l[2], names.get(k).toString() }));
			}
			return msg(1);
		}
		// ---- orders: the payer is the buyer (orderStyle 1), the provider the seller (orderStyle 2)
		case "activity_addOrder": { // activityType 2: userId buys an offer from its publisher;
			// activityType 1: the 求帮助 publisher hires userId (the enrollee), so the publisher pays. -4 balance too low
			String n = s(p, "number").trim();
			if (post == null || me == null)
				return msg(-1);
			if (!n.matches("0*[1-9]\\d{0,4}"))
				return msg(-2);
			boolean hire = s(p, "activityType").equals("1");
			Order o = new Order();
			o.payer = hire ? post.userId : me.id;
			o.provider = hire ? me.id : post.userId;
			o.num = Integer.parseInt(n);
			o.price = post.price;
			User payer = users.get(o.payer);
			if ((long) o.price * o.num > payer.hibei)
				return msg(-4);
			o.id = ++orderSeq;
			o.postId = post.id;
			o.name = post.title;
			o.unit = post.unit;
			o.pic = post.pics[0];
			o.address = s(p, "address");
			o.phone = phone;
			orders.put(o.id, o);
			money(payer, -o.price * o.num, 5, "订单支付「" + o.name + "」"); // held until the order is done
			return msg(1);
		}
		case "user_myOrder": { // orderType 1/2/3 = state, 4 = all; nickName/headPic are the other side's
			int style = num(p, "orderStyle"), type = num(p, "orderType");
			List<Order> l = orders.values().stream()
					.filter(o -> o.state > 0 && (type == 4 || o.state == type) && me != null
							&& (style == 1 ? o.payer : o.provider) == me.id)
					.sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
			List<Object> rows = new ArrayList<>();
			for (Order o : page(l, num(p, "start"))) {
				User other = users.get(style == 1 ? o.provider : o.payer);
				rows.add(m("orderId", o.id, "nickName", other.nick, "headPic", url(other.head), "name", o.name,
						"actPic", url(o.pic), "phone", o.phone, "address", o.address, "price", o.price, "unit",
						o.unit, "allMoney", o.price * o.num, "num", o.num, "createDade", date(o.created), "charge",
						o.charge, "recharge", o.recharge, "state", o.state));
			}
			return m("message", rows);
		}
		case "user_deleteOrder": // the buyer cancels while not yet accepted (-3), and is refunded
			if (order == null)
				return msg(-1);
			if (order.state != 1)
				return msg(-3);
			order.state = 0;
			money(users.get(order.payer), order.price * order.num, 6, "订单退款「" + order.name + "」");
			return msg(1);
		case "user_startOrder": // -2 the buyer has cancelled
			if (order == null || order.state > 1)
				return msg(order == null ? -1 : -3);
			if (order.state == 0)
				return msg(-2);
			order.state = 2;
			return msg(1);
		case "user_orderOk": // service done: the provider is paid
			if (order == null)
				return msg(-1);
			if (order.state != 2)
				return msg(-3);
			order.state = 3;
			money(users.get(order.provider), order.price * order.num, 7, "订单收入「" + order.name + "」");
			return msg(1);
		case "user_orderDiscuss": // once, after the service is done (-3 otherwise); comes back as charge
			if (order == null)
				return msg(-1);
			if (order.state != 3 || !order.charge.isEmpty())
				return msg(-3);
			order.charge = s(p, "discuss");
			return msg(1);
		case "user_orderRediscuss": // to a review (-3 without one); may be rewritten; comes back as recharge
			if (order == null)
				return msg(-1);
			if (order.state != 3 || order.charge.isEmpty())
				return msg(-3);
			order.recharge = s(p, "rediscuss");
			return msg(1);
		// ---- hi贝
		case "user_myAccountLog": { // latest first; remark is the icon class, logtype 1 = +, 2 = -
			List<Object> l = new ArrayList<>();
			if (me != null) {
				List<Log> logs = new ArrayList<>(me.logs);
				Collections.reverse(logs);
				for (Log g : page(logs, num(p, "start")))
					l.add(m("createTime", date(g.time), "amount", String.valueOf(g.amount), "remark",
							String.valueOf(g.remark), "logtype", g.type, "logName", g.name));
			}
			return m("message", l);
		}
		case "user_addHiBei": // top-up (PayDemoActivity, after it was paid): money = hi贝 to credit
		case "user_recharge": { // tip to the platform (popReward): money = hi贝 to take; -5 balance too low
			String amt = s(p, "money").trim();
			if (me == null)
				return msg(-1);
			if (!amt.matches("0*[1-9]\\d{0,6}"))
				return msg(-2);
			int n = Integer.parseInt(amt);
			if (name.equals("user_addHiBei")) {
				money(me, n, 1, "充值");
				return msg(1);
			}
			if (me.hibei < n)
				return msg(-5);
			money(me, -n, 4, "打赏平台");
			return msg(1);
		}
		case "business_index": {
			List<Object> l = new ArrayList<>();
			for (Goods g : goods.values())
				l.add(m("id", g.id, "name", g.name, "pic1", url(gpic(g, 1)), "pic2", url(gpic(g, 2)), "pic3",
						url(gpic(g, 3)), "price", g.price, "info", g.info, "merchantLink", "", "merchantName",
						g.merchant, "merchantPhone", g.phone, "merchantPic", url(gpic(g, 4)), "merchantService",
						g.service));
			return m("message", l);
		}
		case "business_payForBusiness": { // -4 balance too low
			Goods g = goods.get(num(p, "businessId"));
			String n = s(p, "number").trim();
			if (me == null || g == null)
				return msg(-1);
			if (!n.matches("0*[1-9]\\d{0,4}"))
				return msg(-2);
			int total = g.price * Integer.parseInt(n);
			if (me.hibei < total)
				return msg(-4);
			money(me, -total, 8, "兑换「" + g.name + "」×" + Integer.parseInt(n));
			redemptions.add(row(me.id, g.id + "|" + n + "|" + s(p, "address") + "|" + phone, total));
			return msg(1);
		}
		default:
			return null;
		}
	}

	static final Comparator<Post> NEWEST = (a, b) -> b.id - a.id;

	/**
	 * activity_index and activity_classify: one query over every parameter either sends. space "" or
	 * 全国 = anywhere (else the address holds the city); tag "", 最新 or 推荐 = every label; publishtype
	 * "" = both; info = a word in title, text or address; type 1 newest, 2 most hi贝, 3 nearest to
	 * lat/lang (newest when they are 0); 10 a page from start.
	 */
	static Map<String, Object> feed(Map<String, String> p) {
		String city = s(p, "space").trim().replaceAll("市$", ""), tag = s(p, "tag").trim();
		String type = s(p, "publishtype").trim(), word = s(p, "info").trim();
		double lat = dbl(p, "lat"), lng = dbl(p, "lang");
		Comparator<Post> order = NEWEST;
		if (num(p, "type") == 2)
			order = Comparator.comparingInt((Post a) -> -a.price).thenComparing(NEWEST);
		else if (num(p, "type") == 3 && (lat != 0 || lng != 0))
			order = Comparator.comparingDouble((Post a) -> a.lat == 0 && a.lng == 0 ? Double.MAX_VALUE
					: Math.pow(a.lat - lat, 2) + Math.pow((a.lng - lng) * Math.cos(Math.toRadians(lat)), 2))
					.thenComparing(NEWEST);
		List<Post> l = posts.values().stream()
				.filter(a -> !a.deleted && (city.isEmpty() || city.equals("全国") || a.space.contains(city))
						&& (tag.isEmpty() || tag.equals("最新") || tag.equals("推荐") || tag.equals(a.label1)
								|| tag.equals(a.label2))
						&& (type.isEmpty() || type.equals(String.valueOf(a.publishType)))
						&& (word.isEmpty() || a.title.contains(word) || a.info.contains(word) || a.space.contains(word)))
				.sorted(order).collect(Collectors.toList());
		return m("message", page(l, num(p, "start")).stream().map(StubServer::item).collect(Collectors.toList()),
				"now", date(now()));
	}

	// One post as every list reads it (the union of their keys; userName/publishPay for user_myActivity).
	static Object item(Post a) {
		User u = users.get(a.userId);
		Map<String, Object> r = m("id", a.id, "userId", String.valueOf(a.userId), "nickName", u.nick, "userName",
				u.nick, "headPic", url(u.head), "sex", u.sex, "birthday", date(u.birthday), "createDate",
				date(a.created), "publishType", String.valueOf(a.publishType), "title", a.title, "info", a.info,
				"sounds", url(a.sounds), "payType", a.payType, "publishPay", a.payType, "price", a.price, "unit",
				a.unit, "space", a.space, "label1", a.label1, "label2", a.label2, "peopleNum", a.enrolls.size(),
				"discussNum", a.discusses.size(), "dashangNum", a.dashangs.size());
		for (int k = 0; k < 6; k++)
			r.put("pic" + (k + 1), url(a.pics[k]));
		return r;
	}

	// ---------------------------------------------------------------- helpers

	static String issue(String key) {
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(key, new String[] { code, String.valueOf(now() + CODE_TTL) });
		return code;
	}

	static int check(String key, String code) {
		String[] c = codes.get(key);
		if (c == null || !c[0].equals(code.trim()))
			return -7;
		if (now() > Long.parseLong(c[1]))
			return -6;
		codes.remove(key);
		return 1;
	}

	// Changes a balance and writes the account log (amount shown after the sign logtype gives).
	// remark (the icon class): 0 registration, 1 top-up, 2 tip received, 3 tip given, 4 platform tip,
	// 5 order paid, 6 order refunded, 7 order income, 8 goods redeemed.
	static void money(User u, int amount, int remark, String name) {
		u.hibei += amount;
		Log g = new Log();
		g.amount = Math.abs(amount);
		g.remark = remark;
		g.type = amount >= 0 ? "1" : "2";
		g.name = name;
		u.logs.add(g);
	}

	static Row row(int userId, String text, int money) {
		Row r = new Row();
		r.userId = userId;
		r.text = text;
		r.money = money;
		return r;
	}

	static User byPhone(String phone) {
		return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
	}

	static String save(byte[] data, String ext) {
		String path = "upload/" + (++fileSeq) + "." + ext;
		files.put(path, data);
		return path;
	}

	static String gpic(Goods g, int k) {
		return "upload/goods" + g.id + "_" + k + ".png";
	}

	static byte[] png(int rgb) {
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 120; x++)
			for (int y = 0; y < 120; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	static String url(String path) {
		return path == null || path.isEmpty() ? "" : base + path;
	}

	static <T> List<T> page(List<T> l, int start) {
		int from = Math.min(Math.max(start, 0), l.size());
		return l.subList(from, Math.min(from + PAGE, l.size()));
	}

	static long now() {
		return System.currentTimeMillis();
	}

	// A date as the client reads it: a java.util.Date-like object, month 0-based, date = day of
	// month, day = day of the week (0 Sunday).
	static Map<String, Object> date(long t) {
		ZonedDateTime z = Instant.ofEpochMilli(t).atZone(ZONE);
		return m("time", t, "year", z.getYear(), "month", z.getMonthValue() - 1, "date", z.getDayOfMonth(), "day",
				z.getDayOfWeek().getValue() % 7, "hours", z.getHour(), "minutes", z.getMinute(), "seconds", z.getSecond(),
				"timezoneOffset", -480);
	}

	static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	static int num(Map<String, String> p, String k) {
		return toInt(s(p, k));
	}

	static int toInt(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double dbl(Map<String, String> p, String k) {
		try {
			return Double.parseDouble(s(p, k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Map<String, Object> msg(int code) {
		return m("message", code);
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	static void write(StringBuilder b, Object o) {
		if (o instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				b.append(sep);
				write(b, e.getKey().toString());
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (o instanceof Collection) {
			b.append('[');
			String sep = "";
			for (Object x : (Collection<?>) o) {
				b.append(sep);
				write(b, x);
				sep = ",";
			}
			b.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else {
			b.append('"');
			for (char c : String.valueOf(o).toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		}
	}

	/** Reads the JSON the client sends (user_addHobby): objects, arrays, strings, other values as text. */
	static class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char c = s.charAt(i);
			if (c == '{' || c == '[') {
				i++;
				Map<String, Object> map = new LinkedHashMap<>();
				List<Object> list = new ArrayList<>();
				skip();
				if (s.charAt(i) == (c == '{' ? '}' : ']')) {
					i++;
				} else {
					do {
						if (c == '{') {
							String k = (String) value();
							skip();
							i++; // ':'
							map.put(k, value());
						} else {
							list.add(value());
						}
						skip();
					} while (s.charAt(i++) == ',');
				}
				return c == '{' ? map : list;
			}
			StringBuilder b = new StringBuilder();
			if (c == '"') {
				for (i++; (c = s.charAt(i++)) != '"';) {
					if (c == '\\') {
						c = s.charAt(i++);
						if (c == 'u') {
							c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
							i += 4;
						} else if ("bfnrt".indexOf(c) >= 0) {
							c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
						}
					}
					b.append(c);
				}
				return b.toString();
			}
			while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0)
				b.append(s.charAt(i++));
			return b.toString();
		}

		void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i)))
				i++;
		}
	}
}
