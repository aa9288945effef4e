// Stand-in for the app's backend, which cannot be had: a small working replacement with its state
// in memory. It reads the form field jsonInfo of each POST, routes on the last part of the path
// alone, and answers {"result","message","data"} computed from the request and its state.
// Start: java backend.Backend PORT (README); tests call Backend.start(0).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {
	private static final long CODE_LIFETIME = 5 * 60 * 1000;
	private final Map<String, JSONObject> usersByPhone = new HashMap<>();
	private final Map<String, JSONObject> usersByDevice = new HashMap<>();
	private final Map<String, String[]> codes = new HashMap<>(); // phone -> code, purpose, expiry
	private final AtomicInteger ids = new AtomicInteger(1000);
	private final SecureRandom random = new SecureRandom();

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

	private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
		JSONObject answer;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject request = new JSONObject();
			for (String pair : body.split("&")) {
				if (pair.startsWith("jsonInfo=")) {
					request = JSONObject.parseObject(URLDecoder.decode(pair.substring(9), "UTF-8"));
				}
			}
			String path = exchange.getRequestURI().getPath();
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
		default:
			return fail("未知的请求：" + name);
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
		data.put("verifiCode", code);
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

	private static JSONObject userInfo(JSONObject user, String message) {
		JSONObject data = new JSONObject();
		data.put("userInfo", user);
		return answer("1", message, data);
	}

	private static JSONObject fail(String message) {
		return answer("0", message, new JSONObject());
	}

	private static JSONObject answer(String result, String message, JSONObject data) {
		JSONObject answer = new JSONObject();
		answer.put("result", result);
		answer.put("message", message);
		answer.put("data", data);
		return answer;
	}

}
