package com.pelnodex.bean;

/**
 * 我的回答详情中的一条回复，字段与 MyQuesDetai 相同
 */
public class MyReplyDetai extends MyQuesDetai {
}
