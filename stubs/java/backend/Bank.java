// Part of the backend replacement (see Backend): exam types, home-screen figures, teachers and
// quotations, the knowledge tree, questions, papers, and the scoring of submitted answers. Content
// comes from stubs/backend-data.json; each user's answers, wrong questions and the site-wide figures
// are kept in memory.
package backend;

import static backend.Backend.answer;
import static backend.Backend.data;
import static backend.Backend.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class Bank {
	private final Backend backend;
	private final JSONObject content;
	private final Map<String, JSONObject> nodes = new LinkedHashMap<>(); // id -> node, with "parent"
	private final Map<String, JSONObject> questions = new LinkedHashMap<>();
	private final Map<String, JSONObject> papers = new LinkedHashMap<>();
	private final List<JSONObject> histories = new ArrayList<>();
	private final Map<String, int[]> questionStats = new HashMap<>(); // qid -> answers, correct
	private final Map<String, Map<String, Integer>> wrongChoices = new HashMap<>();
	private final Map<String, Set<String>> wrongBooks = new HashMap<>();

	Bank(Backend backend) throws Exception {
		this.backend = backend;
		String file = System.getProperty("backend.data", "stubs/backend-data.json");
		content = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		addNodes(content.getJSONArray("tree"), "");
		for (Object q : content.getJSONArray("questions")) {
			questions.put(((JSONObject) q).getString("id"), (JSONObject) q);
		}
		for (Object p : content.getJSONArray("papers")) {
			papers.put(((JSONObject) p).getString("id"), (JSONObject) p);
		}
	}

	private void addNodes(JSONArray list, String parent) {
		for (Object o : list == null ? new JSONArray() : list) {
			JSONObject node = (JSONObject) o;
			node.put("parent", parent);
			nodes.put(node.getString("id"), node);
			addNodes(node.getJSONArray("sub"), node.getString("id"));
		}
	}

	JSONObject route(String name, JSONObject req) {
		switch (name) {
		case "detailExamList":
			return examTypes();
		case "examDeadlineDays":
			return data("examDeadlineDays", daysToExam(req.getString("examType")));
		case "userCorrectRate":
			int[] figures = userFigures(req.getString("userId"));
			return data("userCorrectRate", figures[0] == 0 ? 0 : (double) figures[1] / figures[0]);
		case "userAnswerQuestionNumber":
			return data("answerQuestionNumber", userFigures(req.getString("userId"))[0]);
		case "famousSayings":
			return data("contentList", content.getJSONArray("quotes"));
		case "teacherImageList":
			List<String> pictures = new ArrayList<>();
			for (Object t : content.getJSONArray("teachers")) {
				pictures.add(teacher(((JSONObject) t).getString("userId")).getString("picUrl"));
			}
			return data("teacherImageList", pictures);
		case "teacherInfoList":
			List<JSONObject> teachers = new ArrayList<>();
			for (Object t : content.getJSONArray("teachers")) {
				teachers.add(teacher(((JSONObject) t).getString("userId")));
			}
			return data("teacherInfoList", teachers);
		case "teacherDetail":
			JSONObject teacher = teacher(req.getString("userId"));
			return teacher == null ? fail("没有这位老师") : data("teacherDetail", teacher);
		case "queryTestdatabase":
			return data("nodeList", tree("", req.getString("userId"), false));
		case "errorQuestions":
			return data("nodeList", tree("", req.getString("userId"), true));
		case "queryTestPaper":
			return paperList(req.getString("examType"));
		case "queryQuestions":
			return questionsFor(req);
		case "submitPaper":
			return submit(req);
		case "answerAnalytical":
			return analysis(req);
		default:
			return null;
		}
	}

	private JSONObject examTypes() {
		List<JSONObject> list = new ArrayList<>();
		for (Object o : content.getJSONArray("examTypes")) {
			if (!"国考".equals(((JSONArray) o).getString(0))) {
				JSONObject type = new JSONObject();
				type.put("name", ((JSONArray) o).getString(0));
				type.put("image", backend.picture("exam"));
				list.add(type);
			}
		}
		return data("examTypeList", list);
	}

	/** Days from today to the next exam date of the type; unknown types take 国考's date. */
	private long daysToExam(String examType) {
		String date = null;
		for (Object o : content.getJSONArray("examTypes")) {
			JSONArray type = (JSONArray) o;
			if (type.getString(0).equals(examType) || date == null && "国考".equals(type.getString(0))) {
				date = type.getString(1);
			}
		}
		LocalDate today = LocalDate.now();
		LocalDate exam = LocalDate.parse(today.getYear() + "-" + date);
		if (exam.isBefore(today)) {
			exam = exam.plusYears(1);
		}
		return ChronoUnit.DAYS.between(today, exam);
	}

	private JSONObject teacher(String id) {
		for (Object o : content.getJSONArray("teachers")) {
			JSONObject teacher = (JSONObject) o;
			if (teacher.getString("userId").equals(id)) {
				JSONObject copy = new JSONObject(new LinkedHashMap<>(teacher));
				copy.put("picUrl", backend.picture("teacher" + id));
				return copy;
			}
		}
		return null;
	}

	/** Non-blank answers and correct answers of all the user's submissions. */
	private int[] userFigures(String userId) {
		int[] figures = new int[2];
		for (JSONObject history : histories) {
			if (history.getString("userId").equals(userId)) {
				for (Object o : history.getJSONArray("items")) {
					int status = ((JSONObject) o).getIntValue("status");
					figures[0] += status == 2 ? 0 : 1;
					figures[1] += status == 1 ? 1 : 0;
				}
			}
		}
		return figures;
	}

	private boolean inSubtree(String nodeId, String ancestor) {
		for (String id = nodeId; id != null && !id.isEmpty(); id = nodes.get(id).getString("parent")) {
			if (id.equals(ancestor)) {
				return true;
			}
		}
		return false;
	}

	private List<String> subtreeQuestions(String nodeId) {
		List<String> ids = new ArrayList<>();
		for (JSONObject q : questions.values()) {
			if (inSubtree(q.getString("node"), nodeId)) {
				ids.add(q.getString("id"));
			}
		}
		return ids;
	}

	/** Tree nodes under parent with the user's progress, or (wrong) only those holding wrong questions. */
	private List<JSONObject> tree(String parent, String userId, boolean wrong) {
		List<JSONObject> list = new ArrayList<>();
		Set<String> book = wrongBooks.getOrDefault(userId, Collections.emptySet());
		for (JSONObject node : nodes.values()) {
			if (!node.getString("parent").equals(parent)) {
				continue;
			}
			List<String> ids = subtreeQuestions(node.getString("id"));
			JSONObject out = new JSONObject(new LinkedHashMap<>());
			out.put("id", node.getString("id"));
			out.put("name", node.getString("name"));
			if (wrong) {
				ids.retainAll(book);
				if (ids.isEmpty()) {
					continue;
				}
			} else {
				out.put("answerNumber", answered(userId, ids));
				out.put("correctRateOfLastTime", lastRate(userId, ids));
			}
			out.put("questionNumber", ids.size());
			out.put("subNodeList", tree(node.getString("id"), userId, wrong));
			list.add(out);
		}
		return list;
	}

	private int answered(String userId, List<String> ids) {
		Set<String> done = new LinkedHashSet<>();
		for (JSONObject history : histories) {
			for (Object o : history.getJSONArray("items")) {
				JSONObject item = (JSONObject) o;
				if (history.getString("userId").equals(userId) && item.getIntValue("status") != 2
						&& ids.contains(item.getString("questionId"))) {
					done.add(item.getString("questionId"));
				}
			}
		}
		return done.size();
	}

	/** Correct rate over the ids in the user's latest submission that holds any of them. */
	private double lastRate(String userId, List<String> ids) {
		for (int i = histories.size() - 1; i >= 0; i--) {
			int count = 0, correct = 0;
			for (Object o : histories.get(i).getJSONArray("items")) {
				JSONObject item = (JSONObject) o;
				if (histories.get(i).getString("userId").equals(userId) && ids.contains(item.getString("questionId"))) {
					count++;
					correct += item.getIntValue("status") == 1 ? 1 : 0;
				}
			}
			if (count > 0) {
				return (double) correct / count;
			}
		}
		return 0;
	}

	private JSONObject paperList(String examType) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject paper : papers.values()) {
			if (paper.getString("examType").equals(examType)) {
				JSONObject out = new JSONObject();
				out.put("testPaperId", paper.getString("id"));
				out.put("testPaperName", paper.getString("name"));
				list.add(out);
			}
		}
		return data("testPaperList", list);
	}

	private JSONObject questionsFor(JSONObject req) {
		String userId = req.getString("userId");
		Map<String, List<String>> points = new LinkedHashMap<>(); // knowledge point -> question ids
		String type = req.getString("queryType");
		if ("1".equals(type)) {
			JSONObject paper = papers.get(req.getString("testPaperId"));
			if (paper == null) {
				return fail("没有这套试卷");
			}
			for (Object o : paper.getJSONArray("points")) {
				List<String> point = ((JSONArray) o).toJavaList(String.class);
				points.put(point.get(0), point.subList(1, point.size()));
			}
		} else {
			List<String> ids = subtreeQuestions(req.getString("knowledgePointId"));
			if ("3".equals(type)) {
				ids.retainAll(wrongBooks.getOrDefault(userId, Collections.emptySet()));
			} else {
				// 先出没做过的题，至多十道
				List<String> done = new ArrayList<>(ids);
				done.removeIf(id -> answered(userId, Collections.singletonList(id)) == 0);
				ids.removeAll(done);
				ids.addAll(done);
				ids = ids.subList(0, Math.min(10, ids.size()));
				Collections.sort(ids, (a, b) -> Integer.compare(number(a), number(b)));
			}
			for (String id : ids) {
				points.computeIfAbsent(questions.get(id).getString("node"), k -> new ArrayList<>()).add(id);
			}
		}
		List<JSONObject> pointList = new ArrayList<>();
		Map<String, JSONObject> materials = new TreeMap<>();
		for (Map.Entry<String, List<String>> point : points.entrySet()) {
			JSONObject kp = point(point.getKey());
			List<JSONObject> list = new ArrayList<>();
			for (String id : point.getValue()) {
				JSONObject q = questions.get(id);
				JSONObject out = new JSONObject(new LinkedHashMap<>());
				out.put("questionId", id);
				out.put("questionType", q.getIntValue("type"));
				out.put("description", q.getString("text"));
				out.put("dataQuestionId", q.getString("material") == null ? "" : q.getString("material"));
				out.put("knowledgePointName", kp.getString("knowledgePointName"));
				List<JSONObject> options = new ArrayList<>();
				JSONArray texts = q.getJSONArray("options");
				for (int i = 0; i < texts.size(); i++) {
					JSONObject option = new JSONObject(new LinkedHashMap<>());
					option.put("name", String.valueOf((char) ('A' + i)));
					option.put("description", texts.getString(i));
					options.add(option);
				}
				out.put("questionOptions", options);
				list.add(out);
				if (q.getString("material") != null) {
					JSONObject material = new JSONObject();
					material.put("dataQuestionId", q.getString("material"));
					material.put("description", content.getJSONObject("materials").getString(q.getString("material")));
					materials.put(q.getString("material"), material);
				}
			}
			kp.put("questionList", list);
			pointList.add(kp);
		}
		JSONObject data = new JSONObject();
		data.put("knowledgePointList", pointList);
		data.put("dataQuestionList", new ArrayList<>(materials.values()));
		return answer("1", "", data);
	}

	private static int number(String questionId) {
		return Integer.parseInt(questionId.substring(1));
	}

	private JSONObject point(String nodeId) {
		JSONObject kp = new JSONObject(new LinkedHashMap<>());
		kp.put("knowledgePointId", nodeId);
		kp.put("knowledgePointName", nodes.get(nodeId).getString("name"));
		kp.put("knowledgePointDescr", "");
		return kp;
	}

	private static String letters(String options) {
		char[] chars = (options == null ? "" : options.replace(",", "").trim().toUpperCase()).toCharArray();
		Arrays.sort(chars);
		return new String(chars);
	}

	private JSONObject submit(JSONObject req) {
		String userId = req.getString("userId");
		JSONObject history = new JSONObject(new LinkedHashMap<>());
		String historyId = "ph" + (histories.size() + 1);
		history.put("id", historyId);
		history.put("userId", userId);
		history.put("paperId", req.getString("testPaperId"));
		history.put("submitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		List<JSONObject> items = new ArrayList<>();
		Set<String> book = wrongBooks.computeIfAbsent(userId, k -> new LinkedHashSet<>());
		int correct = 0;
		for (Object o : req.getJSONArray("answerResults")) {
			JSONObject result = (JSONObject) o;
			String id = result.getString("questionId");
			JSONObject q = questions.get(id);
			if (q == null) {
				return fail("没有这道题：" + id);
			}
			String submitted = letters(result.getString("submitOptions"));
			int status = submitted.isEmpty() ? 2 : submitted.equals(letters(q.getString("correct"))) ? 1 : 0;
			int[] stats = questionStats.computeIfAbsent(id, k -> new int[2]);
			if (status != 2) {
				stats[0]++;
				stats[1] += status;
			}
			if (status == 0) {
				wrongChoices.computeIfAbsent(id, k -> new HashMap<>()).merge(submitted, 1, Integer::sum);
				book.add(id);
			} else if (status == 1) {
				book.remove(id);
				correct++;
			}
			JSONObject item = new JSONObject(new LinkedHashMap<>());
			item.put("questionId", id);
			item.put("answerStatus", status);
			item.put("status", status);
			item.put("submitOptions", submitted);
			item.put("useTime", result.getString("useTime") == null ? "0" : result.getString("useTime"));
			item.put("answerResultId", historyId + "-" + (items.size() + 1));
			item.put("practiceHistoryId", historyId);
			item.put("pepleNumber", stats[0]);
			item.put("correctRate", stats[0] == 0 ? 0 : (double) stats[1] / stats[0]);
			items.add(item);
		}
		history.put("items", items);
		double rate = items.isEmpty() ? 0 : (double) correct / items.size();
		history.put("rate", rate);
		histories.add(history);
		JSONObject data = new JSONObject(new LinkedHashMap<>());
		data.put("practiceHistoryId", historyId);
		if (!"1".equals(req.getString("answerType"))) {
			data.put("answerResultList", items);
			return answer("1", "", data);
		}
		JSONObject paper = papers.get(req.getString("testPaperId"));
		double sum = 0;
		int count = 0;
		for (JSONObject h : histories) {
			if (paper != null && paper.getString("id").equals(h.getString("paperId"))) {
				sum += h.getDoubleValue("rate");
				count++;
			}
		}
		data.put("correctRate", rate);
		data.put("avgCorrectRate", sum / count);
		data.put("answerNumber", items.size());
		data.put("answerCorrectNumber", correct);
		data.put("submitTime", history.getString("submitTime"));
		List<JSONObject> pointList = new ArrayList<>();
		for (Object o : paper == null ? new JSONArray() : paper.getJSONArray("points")) {
			List<String> point = ((JSONArray) o).toJavaList(String.class);
			JSONObject kp = point(point.get(0));
			List<JSONObject> results = new ArrayList<>();
			for (JSONObject item : items) {
				if (point.subList(1, point.size()).contains(item.getString("questionId"))) {
					JSONObject copy = new JSONObject(new LinkedHashMap<>(item));
					copy.put("answerStatus", String.valueOf(item.getIntValue("status")));
					results.add(copy);
				}
			}
			kp.put("answerResultList", results);
			pointList.add(kp);
		}
		data.put("knowledgePointList", pointList);
		return answer("1", "", data);
	}

	private JSONObject analysis(JSONObject req) {
		JSONObject history = null;
		for (JSONObject h : histories) {
			if (h.getString("id").equals(req.getString("practiceHistoryId"))) {
				history = h;
			}
		}
		if (history == null) {
			return fail("没有这次练习");
		}
		boolean wrongOnly = "1".equals(req.getString("analyticalType"));
		List<JSONObject> list = new ArrayList<>();
		for (Object o : history.getJSONArray("items")) {
			JSONObject item = (JSONObject) o;
			if (wrongOnly && item.getIntValue("status") != 0) {
				continue;
			}
			String id = item.getString("questionId");
			JSONObject q = questions.get(id);
			int[] stats = questionStats.getOrDefault(id, new int[2]);
			String errorProne = "";
			int most = 0;
			for (Map.Entry<String, Integer> choice : wrongChoices.getOrDefault(id, Collections.emptyMap()).entrySet()) {
				if (choice.getValue() > most) {
					errorProne = choice.getKey();
					most = choice.getValue();
				}
			}
			JSONObject out = new JSONObject(new LinkedHashMap<>());
			out.put("questionId", id);
			out.put("answerStatus", String.valueOf(item.getIntValue("status")));
			out.put("submitOptions", item.getString("submitOptions"));
			out.put("useTime", item.getString("useTime"));
			out.put("correctOptions", letters(q.getString("correct")));
			out.put("times", String.valueOf(stats[0]));
			out.put("correctRate", stats[0] == 0 ? 0 : (double) stats[1] / stats[0]);
			out.put("errorProneOptions", errorProne);
			out.put("answerAnalysis", q.getString("analysis"));
			out.put("source", q.getString("source"));
			list.add(out);
		}
		if (list.isEmpty()) {
			return fail("没有错题");
		}
		return data("analyticalList", list);
	}
}
