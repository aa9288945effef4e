package com.pelnodex.bean;

/**
 * 追问列表中的一条：被追问的回复或一条追问，字段取自 MyQuesDetai
 */
public class Talk extends MyQuesDetai {
}
