/*
 * Holds the server base address and the relative endpoint paths that the logic classes request.
 * Each path is appended directly to HOST, which ends in a slash, so the paths carry no leading
 * slash. A path constant on its own is not a complete address.
 */
package com.pelnodex.http;

/**
 * 接口地址
 * 
 */
public class HttpUrlParams {
	/**
	 * Base for every relative path below; the logic classes pass it as the URL argument together
	 * with one of these paths.
	 */
	public static final String HOST = "https://www.service.example/";
	/**
	 * A complete address, not a relative path: the user id is appended straight after the trailing
	 * equals sign, so a user id of 42 gives an address ending in userId=42.
	 */
	public static final String VIDEO = "https://www.service.example/serviceapp/?userId=";//需要拼接UserId
	  
	// 用户接口
	public static final String REGISTER = "serviceapp/rs/tuService/registerMobileClient";// 注册
	public static final String LOGIN = "serviceapp/rs/tuService/loginMobileClient";// 登录接口
	public static final String GET_VERIFY_CODE = "serviceapp/rs/tuService/getVerificationCode";// 获取验证码接口
	public static final String QUERY_REMAIN_DAYS = "serviceapp/rs/tdService/examDeadlineDays";// 查询考试倒计时剩余天数
	public static final String QUERY_USER_CORRECT_RATE = "serviceapp/rs/tdService/userCorrectRate";// 个人错误率
	public static final String MODIFY_PWD = "serviceapp/rs/tuService/revisePassword";// 修改密码
	public static final String SELE_CITY_TYPE = "serviceapp/rs/tdService/detailExamList";// 选择城市,专业横向滚动
	public static final String SAVE_EXAM_TYPE = "serviceapp/rs/tuService/saveExamType";// 添加选择城市,专业
	public static final String TEACHER_LIST = "serviceapp/rs/tuService/teacherInfoList";// 查找老师
	public static final String TEACHER_DETAIL = "serviceapp/rs/tuService/teacherDetail";// 查找老师详情
	public static final String UPLOAD_AVATAR = "serviceapp/rs/tuService/uploadUserPicture";// 上传头像
	public static final String QUERY_TOTAL_PEOPLE = "serviceapp/rs/tuService/examNumber";// 考试人数
	public static final String FEEDBACK = "serviceapp/rs/tuService/sendFeedback";// 反馈
	public static final String UPDATENICKNAME = "serviceapp/rs/tuService/updateNickname";// 修改昵称
	public static final String LOOK_AROUND = "serviceapp/rs/tuService/deviceIdLogin";// 随便看看
	public static final String TEACHER_PICLIST = "serviceapp/rs/tuService/teacherImageList";// 获取老师头像
	public static final String QUERY_QUOTATION = "serviceapp/rs/tuService/famousSayings"; // 获取明言名句
	

	// 测试接口
	public static final String QUERY_TOTAL_COUNT = "serviceapp/rs/tdService/answerQuestionNumber";// 选择测试答题总数
	public static final String QUERY_USER_ANSWERED_COUNT = "serviceapp/rs/tdService/userAnswerQuestionNumber";// 个人已答题数
	public static final String QUERY_BANK_TREE = "serviceapp/rs/tdService/queryTestdatabase";// 题库树节点
	/**
	 * Same path as ERRORQUESTIONS below; changing one does not change the other.
	 */
	public static final String QUERY_WRONG_TREE = "serviceapp/rs/tdService/errorQuestions";
	public static final String QUERY_FAVOR_TREE = "serviceapp/rs/tdService/queryCollections";
	public static final String QUERY_PAPER = "serviceapp/rs/tdService/queryTestPaper";// 横向下拉的数据
	public static final String QUERY_QUESTIONS = "serviceapp/rs/tdService/queryQuestions";// 查询试题
	public static final String SUBMIT_QUESTIONS = "serviceapp/rs/tdService/submitPaper";// 上传结果
	public static final String ERRORQUESTIONS = "serviceapp/rs/tdService/errorQuestions";// 错题
	public static final String QUERY_ANALYSIS = "serviceapp/rs/tdService/answerAnalytical";// 试题解析

	// 未解决
	public static final String UN_SOLVE = "serviceapp/rs/qaService/problemList";//问题/询问  (未解决)
	/**
	 * Same path as MY_QUES_DETAIL; both name the reply-list endpoint.
	 */
	public static final String UN_SOLVE_DETAIL = "serviceapp/rs/qaService/replyList";//问题回答列表 
	public static final String UPLOAD_REPLY = "serviceapp/rs/qaService/uploadReply";//上传问题答案
	public static final String TALK = "serviceapp/rs/qaService/questionCloselyList";
	public static final String THANK = "serviceapp/rs/qaService/thanksReply";
	
	// 我的
	public static final String MY_QUES = "serviceapp/rs/qaService/myProblemList";// 我的-问题
	public static final String MY_REPLY = "serviceapp/rs/qaService/myReplyList";// 我的-回答
	/**
	 * MyQuesDetaLogic uses this as its PATHNAME and parses replyList and totalPage from the
	 * response.
	 */
	public static final String MY_QUES_DETAIL = "serviceapp/rs/qaService/replyList";// 问答中-讨论中的或 我的-问题,回答（详情）
	public static final String HELP = "serviceapp/rs/qaService/seekhelpAnswer";// 弹窗求帮助的详情界面
	public static final String CAI_NA = "serviceapp/rs/qaService/acceptReply";// 采纳

	// 上传拍照的问题
	public static final String PHOTO_UP = "serviceapp/rs/qaService/uploadProblem";// 拍照-上传图片
}
