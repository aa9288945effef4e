// Part of the backend replacement (see Backend): questions and answers. Problems, replies,
// follow-ups, help requests, adoptions and thanks are kept in memory; pictures go to Backend's store.
package backend;

import static backend.Backend.answer;
import static backend.Backend.data;
import static backend.Backend.fail;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class Qa {
	private static final int PAGE_SIZE = 10;
	private final Backend backend;
	private final List<JSONObject> problems = new ArrayList<>(); // oldest first
	private final List<JSONObject> replies = new ArrayList<>(); // oldest first
	private final Set<String> helpRequests = new HashSet<>(); // userId/problemId

	Qa(Backend backend) {
		this.backend = backend;
	}

	JSONObject route(String name, JSONObject req) {
		String userId = req.getString("userId");
		switch (name) {
		case "uploadProblem":
			return uploadProblem(req);
		case "problemList":
			return page(req, "problemList", p -> p.getString("acceptedReplyId").isEmpty()
					&& p.getString("courseName").equals(req.getString("courseName")));
		case "myProblemList":
			return page(req, "problemList", p -> p.getString("userId").equals(userId));
		case "myReplyList":
			return myReplies(req);
		case "seekhelpAnswer":
			JSONObject problem = problem(req.getString("problemId"));
			if (problem == null) {
				return fail("没有这个问题");
			}
			if (helpRequests.add(userId + "/" + problem.getString("problemId"))) {
				problem.put("seekhelpTimes", problem.getIntValue("seekhelpTimes") + 1);
			}
			return data("seekhelpTimes", problem.getString("seekhelpTimes"));
		case "replyList":
			return replyList(req);
		case "uploadReply":
			return uploadReply(req);
		case "questionCloselyList":
			List<JSONObject> thread = new ArrayList<>();
			for (JSONObject reply : replies) {
				if (reply.getString("replyId").equals(req.getString("replyId"))
						|| reply.getString("quoteReplyId").equals(req.getString("replyId"))) {
					thread.add(reply(reply));
				}
			}
			return data("questionCloseList", thread);
		case "acceptReply":
			return accept(req);
		case "thanksReply":
			JSONObject thanked = find(req.getString("replyId"));
			if (thanked == null) {
				return fail("没有这条回答");
			}
			thanked.put("thanks", thanked.getIntValue("thanks") + 1);
			return answer("1", "已感谢", new JSONObject());
		default:
			return null;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private JSONObject problem(String id) {
		for (JSONObject problem : problems) {
			if (problem.getString("problemId").equals(id)) {
				return problem;
			}
		}
		return null;
	}

	private JSONObject find(String replyId) {
		for (JSONObject reply : replies) {
			if (reply.getString("replyId").equals(replyId)) {
				return reply;
			}
		}
		return null;
	}

	private JSONObject uploadProblem(JSONObject req) {
		if (backend.user(req.getString("userId")) == null) {
			return fail("请先登录");
		}
		JSONObject problem = new JSONObject(new LinkedHashMap<>());
		problem.put("problemId", "pr" + (problems.size() + 1));
		problem.put("userId", req.getString("userId"));
		problem.put("courseName", req.getString("courseName"));
		problem.put("problemDescr", req.getString("questionDescr"));
		problem.put("problemPicUrl", backend.store(req.getString("picture")));
		problem.put("createTime", now());
		problem.put("shareTimes", "0");
		problem.put("seekhelpTimes", "0");
		problem.put("acceptedReplyId", "");
		problems.add(problem);
		return answer("1", "上传成功", new JSONObject());
	}

	/** One page, newest first, of the problems that pass, as the lists show them to the requester. */
	private JSONObject page(JSONObject req, String key, Predicate<JSONObject> filter) {
		List<JSONObject> list = new ArrayList<>();
		for (int i = problems.size() - 1; i >= 0; i--) {
			if (filter.test(problems.get(i))) {
				list.add(problems.get(i));
			}
		}
		return page(req, key, list);
	}

	private JSONObject page(JSONObject req, String key, List<JSONObject> list) {
		int number = Math.max(1, req.getIntValue("pageNumber"));
		List<JSONObject> out = new ArrayList<>();
		for (int i = (number - 1) * PAGE_SIZE; i < Math.min(list.size(), number * PAGE_SIZE); i++) {
			out.add("replyList".equals(key) ? reply(list.get(i)) : shown(list.get(i), req.getString("userId")));
		}
		JSONObject data = new JSONObject();
		data.put("totalPage", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		data.put(key, out);
		return answer("1", "", data);
	}

	private JSONObject shown(JSONObject problem, String viewer) {
		JSONObject out = new JSONObject(new LinkedHashMap<>(problem));
		JSONObject asker = backend.user(problem.getString("userId"));
		out.put("nickname", asker.getString("nickname"));
		out.put("picUrl", asker.getString("picUrl"));
		int replyTimes = 0;
		for (JSONObject reply : replies) {
			if (reply.getString("problemId").equals(problem.getString("problemId")) && reply.getString("quoteReplyId").isEmpty()) {
				replyTimes++;
			}
		}
		out.put("replyTimes", String.valueOf(replyTimes));
		out.put("isseek", helpRequests.contains(viewer + "/" + problem.getString("problemId")) ? "1" : "0");
		return out;
	}

	private JSONObject myReplies(JSONObject req) {
		List<JSONObject> list = new ArrayList<>();
		for (int i = replies.size() - 1; i >= 0; i--) {
			JSONObject problem = problem(replies.get(i).getString("problemId"));
			if (replies.get(i).getString("userId").equals(req.getString("userId")) && !list.contains(problem)) {
				list.add(problem);
			}
		}
		return page(req, "problemList", list);
	}

	private JSONObject replyList(JSONObject req) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject reply : replies) {
			if (reply.getString("problemId").equals(req.getString("problemId")) && reply.getString("quoteReplyId").isEmpty()) {
				list.add(reply);
			}
		}
		return page(req, "replyList", list);
	}

	private JSONObject reply(JSONObject reply) {
		JSONObject out = new JSONObject(new LinkedHashMap<>(reply));
		JSONObject user = backend.user(reply.getString("userId"));
		out.put("nickname", user.getString("nickname"));
		out.put("userPicUrl", user.getString("picUrl"));
		return out;
	}

	private JSONObject uploadReply(JSONObject req) {
		JSONObject problem = problem(req.getString("problemId"));
		if (problem == null || backend.user(req.getString("userId")) == null) {
			return fail("没有这个问题");
		}
		String quote = req.getString("quoteReplyId") == null ? "" : req.getString("quoteReplyId");
		JSONObject reply = new JSONObject(new LinkedHashMap<>());
		reply.put("replyId", "r" + (replies.size() + 1));
		reply.put("problemId", problem.getString("problemId"));
		reply.put("userId", req.getString("userId"));
		reply.put("replyDescr", req.getString("replyDescr"));
		reply.put("replyPicUrl", backend.store(req.getString("picture")));
		reply.put("quoteReplyId", quote);
		reply.put("publishTime", now());
		reply.put("isAccept", "0");
		reply.put("isShare", "0");
		reply.put("thanks", 0);
		replies.add(reply);
		JSONObject data = new JSONObject();
		data.put("replyId", reply.getString("replyId"));
		data.put("publishTime", reply.getString("publishTime"));
		return answer("1", "回答成功", data);
	}

	private JSONObject accept(JSONObject req) {
		JSONObject reply = find(req.getString("replyId"));
		JSONObject problem = reply == null ? null : problem(reply.getString("problemId"));
		if (problem == null) {
			return fail("没有这条回答");
		}
		if (!problem.getString("userId").equals(req.getString("userId"))) {
			return fail("只有提问者可以采纳");
		}
		if (!problem.getString("acceptedReplyId").isEmpty()) {
			return fail("已采纳过回答");
		}
		reply.put("isAccept", "1");
		problem.put("acceptedReplyId", reply.getString("replyId"));
		return answer("1", "采纳成功", new JSONObject());
	}
}
