package com.pelnodex.bean;

/**
 * 未解决问题详情中的一条回复，字段与 MyQuesDetai 相同
 */
public class UnSolveDetai extends MyQuesDetai {
}
