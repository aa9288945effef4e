/*
 * Tree node built from flat id and parent-id data; TreeListViewAdapter links parents and children,
 * and the expansion flags along the parent chain decide a node's level and whether it is shown.
 */
package com.pelnodex.view.treeview;

import java.util.ArrayList;
import java.util.List;

/** 树的一个节点 */
public class Node {
	private int id;
	/**
	 * Matched against other nodes' ids when the tree is linked; a value that matches no id leaves
	 * the node a root.
	 */
	private int pId;
	private String name;
	private String md5Id;
	private String range;
	/** 没有评分的树为 null */
	private Float rating;
	private boolean expand;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();

	public Node(int id, int pId, String name, String md5Id, String range, Float rating) {
		this.id = id;
		this.pId = pId;
		this.name = name;
		this.md5Id = md5Id;
		this.range = range;
		this.rating = rating;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public String getMd5Id() {
		return md5Id;
	}

	public String getRange() {
		return range;
	}

	public Float getRating() {
		return rating;
	}

	public boolean isExpand() {
		return expand;
	}

	/** 收起时子孙节点一并收起 */
	public void setExpand(boolean expand) {
		this.expand = expand;
		if (!expand) {
			for (Node child : children) {
				// Collapsing recurses through the whole subtree, so reopening a node shows only
				// its direct children.
				child.setExpand(false);
			}
		}
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/** 根节点为 0 级 */
	public int getLevel() {
		// Walks up the parent chain: a root's grandchild is level 2, and the cost grows with
		// depth.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isParentExpand() {
		// Checks only the direct parent, not further ancestors.
		return parent == null || parent.isExpand();
	}
}
