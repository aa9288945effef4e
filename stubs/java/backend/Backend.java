// Stand-in for the app's backend, which cannot be had: a small working replacement with its state
// in memory. It reads the form field jsonInfo of each POST, routes on the last part of the path
// alone, and answers {"result","message","data"} computed from the request and its state. Bank and
// Qa hold the other paths; pictures sent as Base64 are stored here and served back over GET /files/.
// Start: java backend.Backend PORT (README); tests call Backend.start(0).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class Backend {
	private static final long CODE_LIFETIME = 5 * 60 * 1000;
	private final Map<String, JSONObject> usersByPhone = new HashMap<>();
	private final Map<String, JSONObject> usersByDevice = new HashMap<>();
	private final Map<String, JSONObject> usersById = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final List<JSONObject> feedback = new ArrayList<>();
	private final Bank bank = new Bank(this);
	private final Qa qa = new Qa(this);
	private String base; // this server as the current request reached it
	private final Map<String, String[]> codes = new HashMap<>(); // phone -> code, purpose, expiry
	/** Stands in for the text messages: phone -> the last code sent to it. The code never goes to the app. */
	public static final Map<String, String> SMS = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger(1000);
	private final SecureRandom random = new SecureRandom();

	Backend() throws Exception {
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Backend at " + start(Integer.parseInt(args[0])));
	}

	/** Starts a server on 127.0.0.1 and the given port (0: a free one); returns its base URL. */
	public static String start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		Backend backend = new Backend();
		server.createContext("/", backend::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		JSONObject answer;
		base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			byte[] file = files.get(path.substring(7));
			exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
			exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(file == null ? new byte[0] : file);
			}
			return;
		}
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject request = new JSONObject();
			for (String pair : body.split("&")) {
				if (pair.startsWith("jsonInfo=")) {
					request = JSONObject.parseObject(URLDecoder.decode(pair.substring(9), "UTF-8"));
				}
			}
			answer = route(path.substring(path.lastIndexOf('/') + 1), request);
		} catch (RuntimeException e) {
			answer = fail("请求有误：" + e.getMessage());
		}
		byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private JSONObject route(String name, JSONObject req) {
		switch (name) {
		case "loginMobileClient":
			return login(req);
		case "deviceIdLogin":
			return deviceIdLogin(req);
		case "getVerificationCode":
			return verificationCode(req);
		case "registerMobileClient":
			return register(req);
		case "revisePassword":
			return revisePassword(req);
		case "saveExamType":
		case "updateNickname":
		case "uploadUserPicture":
			JSONObject user = usersById.get(req.getString("userId"));
			if (user == null) {
				return fail("用户不存在");
			}
			if (name.equals("saveExamType")) {
				user.put("currentExamType", req.getString("examType"));
				return answer("1", "保存成功", new JSONObject());
			}
			if (name.equals("updateNickname")) {
				user.put("nickname", req.getString("nickname"));
				return answer("1", "昵称修改成功", new JSONObject());
			}
			String url = store(req.getString("picture"));
			if (url.isEmpty()) {
				return fail("图片有误");
			}
			user.put("picUrl", url);
			JSONObject data = new JSONObject();
			data.put("picUrl", url);
			return answer("1", "头像上传成功", data);
		case "sendFeedback":
			feedback.add(req);
			return answer("1", "感谢您的反馈", new JSONObject());
		default:
			JSONObject answer = bank.route(name, req);
			answer = answer != null ? answer : qa.route(name, req);
			return answer != null ? answer : fail("未知的请求：" + name);
		}
	}

	private JSONObject login(JSONObject req) {
		JSONObject user = usersByPhone.get(req.getString("username"));
		if (user == null || !user.getString("password").equalsIgnoreCase(req.getString("password"))) {
			return fail("用户名或密码错误");
		}
		return userInfo(user, "登录成功");
	}

	private JSONObject deviceIdLogin(JSONObject req) {
		String deviceId = req.getString("deviceId");
		JSONObject user = deviceId == null || deviceId.isEmpty() ? null : usersByDevice.get(deviceId);
		if (user == null) {
			user = newUser("", "", "游客" + (ids.get() + 1));
			if (deviceId != null && !deviceId.isEmpty()) {
				usersByDevice.put(deviceId, user);
			}
		}
		return userInfo(user, "登录成功");
	}

	private JSONObject verificationCode(JSONObject req) {
		String phone = req.getString("mobilePhone");
		String purpose = req.getString("isRegistered");
		JSONObject data = new JSONObject();
		if ("0".equals(purpose) && usersByPhone.containsKey(phone)) {
			return answer("0", "该手机号已注册", data);
		}
		if ("1".equals(purpose) && !usersByPhone.containsKey(phone)) {
			return answer("0", "该手机号未注册", data);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, new String[] { code, purpose, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME) });
		SMS.put(phone, code);
		System.out.println("短信 " + phone + "：验证码 " + code);
		return answer("1", "验证码已发送", data);
	}

	/** Uses up the phone's code when it matches the given one and purpose and has not expired. */
	private boolean takeCode(String phone, String code, String purpose) {
		String[] stored = codes.get(phone);
		if (stored == null || !stored[0].equals(code) || !stored[1].equals(purpose)
				|| Long.parseLong(stored[2]) < System.currentTimeMillis()) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private JSONObject register(JSONObject req) {
		String phone = req.getString("mobilePhone");
		if (usersByPhone.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		if (!takeCode(phone, req.getString("verificationCode"), "0")) {
			return fail("验证码错误或已过期");
		}
		usersByPhone.put(phone, newUser(phone, req.getString("password"), req.getString("nickname")));
		return answer("1", "注册成功", new JSONObject());
	}

	private JSONObject revisePassword(JSONObject req) {
		String phone = req.getString("mobilePhone");
		JSONObject user = usersByPhone.get(phone);
		if (user == null || !takeCode(phone, req.getString("verificationCode"), "1")) {
			return fail("验证码错误或已过期");
		}
		user.put("password", req.getString("password"));
		return answer("1", "密码修改成功", new JSONObject());
	}

	private JSONObject newUser(String phone, String password, String nickname) {
		JSONObject user = new JSONObject();
		user.put("userId", String.valueOf(ids.incrementAndGet()));
		usersById.put(user.getString("userId"), user);
		user.put("mobilePhone", phone);
		user.put("password", password);
		user.put("nickname", nickname);
		user.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		user.put("totalPoint", "0");
		for (String key : new String[] { "picUrl", "currentExamType", "sex", "age", "email", "major", "schoolName",
				"thirdPartyLoginId", "thirdPartyLoginType" }) {
			user.put(key, "");
		}
		return user;
	}

	JSONObject user(String userId) {
		return usersById.get(userId);
	}

	/** Stores a Base64 picture (JPEG or PNG) and returns its URL here, or "" when there is none. */
	String store(String base64) {
		if (base64 == null || base64.trim().isEmpty()) {
			return "";
		}
		byte[] bytes = Base64.getMimeDecoder().decode(base64.replace('-', '+').replace('_', '/'));
		String name = "p" + (files.size() + 1) + (bytes.length > 0 && bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
		files.put(name, bytes);
		return base + "/files/" + name;
	}

	/** The URL of a plain placeholder picture standing for the named content art. */
	String picture(String name) {
		if (!files.containsKey(name + ".png")) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics graphics = image.getGraphics();
			graphics.setColor(new Color(0x2E86DE + name.hashCode() % 0x4040));
			graphics.fillRect(0, 0, 64, 64);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(image, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			files.put(name + ".png", out.toByteArray());
		}
		return base + "/files/" + name + ".png";
	}

	private static JSONObject userInfo(JSONObject user, String message) {
		JSONObject data = new JSONObject();
		data.put("userInfo", user);
		return answer("1", message, data);
	}

	/** A success whose data holds the one value. */
	static JSONObject data(String key, Object value) {
		JSONObject data = new JSONObject();
		data.put(key, value);
		return answer("1", "", data);
	}

	static JSONObject fail(String message) {
		return answer("0", message, new JSONObject());
	}

	static JSONObject answer(String result, String message, JSONObject data) {
		JSONObject answer = new JSONObject();
		answer.put("result", result);
		answer.put("message", message);
		answer.put("data", data);
		return answer;
	}

}
