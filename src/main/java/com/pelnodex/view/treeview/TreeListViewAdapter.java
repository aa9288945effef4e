/*
 * Turns a list of annotated beans into a tree shown in a ListView. refreshDatas converts each bean
 * to a Node by reflection, links the nodes by parent id, lays them out depth-first in mAllNodes
 * and filters the visible ones into mNodes. A row click toggles that node and rebuilds mNodes.
 * Subclasses build the row views in getConvertView, and getView indents each row by its level.
 */
package com.pelnodex.view.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 树形列表：由带 TreeNode* 注解的 bean 生成节点，点击节点展开或收起
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	/** 所有节点，按先序排列 */
	protected List<Node> mAllNodes;
	/** 当前可见的节点 */
	protected List<Node> mNodes;
	private int defaultExpandLevel;
	private OnTreeNodeClickListener onTreeNodeClickListener;

	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	public TreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalAccessException {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.defaultExpandLevel = defaultExpandLevel;
		refreshDatas(datas);
		// Takes over the ListView's item click listener; setting another one on that ListView
		// later would drop the toggling.
		tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				expandOrCollapse(position);
				if (onTreeNodeClickListener != null) {
					// Runs after the toggle on the rebuilt list; toggling changes only the rows
					// below the clicked one, so the same node is still at this position.
					onTreeNodeClickListener.onClick(mNodes.get(position), position);
				}
			}
		});
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	/** 换成新数据，已展开的节点保持展开 */
	public void refreshDatas(List<T> datas) {
		// Ids that were expanded in the old tree are carried over, so the open state survives a
		// refresh as long as the ids stay the same.
		Set<Integer> expanded = new HashSet<Integer>();
		if (mAllNodes != null) {
			for (Node node : mAllNodes) {
				if (node.isExpand()) {
					expanded.add(node.getId());
				}
			}
		}
		List<Node> nodes = new ArrayList<Node>();
		try {
			for (T data : datas) {
				nodes.add(convert(data));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		List<Node> roots = new ArrayList<Node>();
		// Compares every node with every other, O(n²); a node whose pId matches no other node's id
		// stays a root, and with duplicate ids a child is added to every match while its parent
		// field ends as the last match.
		for (Node node : nodes) {
			for (Node other : nodes) {
				if (other.getId() == node.getpId() && other != node) {
					node.setParent(other);
					other.getChildren().add(node);
				}
			}
			if (node.isRoot()) {
				roots.add(node);
			}
		}
		// Roots and children keep the input order, so the recursive walk lists the nodes in
		// preorder, each parent just before its subtree.
		mAllNodes = new ArrayList<Node>();
		for (Node root : roots) {
			addNode(root, expanded);
		}
		mNodes = visibleNodes();
	}

	private void addNode(Node node, Set<Integer> expanded) {
		mAllNodes.add(node);
		// Parents are already linked at this point, so getLevel is correct; with
		// defaultExpandLevel 1 only the level-0 roots open, and with 0 only nodes that were open
		// before the refresh.
		if (node.getLevel() < defaultExpandLevel || expanded.contains(node.getId())) {
			node.setExpand(true);
		}
		for (Node child : node.getChildren()) {
			addNode(child, expanded);
		}
	}

	private List<Node> visibleNodes() {
		List<Node> result = new ArrayList<Node>();
		for (Node node : mAllNodes) {
			boolean visible = true;
			// A node is shown only if every ancestor is expanded, not just its parent.
			for (Node p = node.getParent(); p != null; p = p.getParent()) {
				visible &= p.isExpand();
			}
			if (visible) {
				result.add(node);
			}
		}
		return result;
	}

	/** 展开或收起第 position 个可见节点 */
	public void expandOrCollapse(int position) {
		Node node = mNodes.get(position);
		// Clicking a leaf neither toggles nor refreshes, but the click listener still fires.
		if (node != null && !node.isLeaf()) {
			node.setExpand(!node.isExpand());
			mNodes = visibleNodes();
			notifyDataSetChanged();
		}
	}

	private Node convert(T data) throws IllegalAccessException {
		int id = 0, pId = 0;
		String name = null, md5Id = null, range = null;
		Float rating = null;
		// getDeclaredFields reads only the bean's own class, not fields inherited from a
		// superclass.
		for (Field field : data.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			if (field.isAnnotationPresent(TreeNodeId.class)) {
				// The id fields must be int-compatible or getInt throws IllegalArgumentException;
				// if no field has TreeNodeId or TreeNodePid, the value stays 0.
				id = field.getInt(data);
			} else if (field.isAnnotationPresent(TreeNodePid.class)) {
				pId = field.getInt(data);
			} else if (field.isAnnotationPresent(TreeNodeName.class)) {
				name = (String) field.get(data);
			} else if (field.isAnnotationPresent(TreeNodeMd5Id.class)) {
				md5Id = (String) field.get(data);
			} else if (field.isAnnotationPresent(TreeNodeRange.class)) {
				range = (String) field.get(data);
			} else if (field.isAnnotationPresent(TreeNodeRating.class)) {
				// The float is autoboxed, so a bean with a TreeNodeRating field always gives a
				// non-null rating; it stays null only when no such field exists.
				rating = field.getFloat(data);
			}
		}
		return new Node(id, pId, name, md5Id, range, rating);
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// Indents 30 px per level, so a level-2 row starts 60 px in; this replaces any padding set
		// by the row layout.
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
