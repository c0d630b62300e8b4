package com.syvimex.oCtsBrowser;

/**
 * One field of an account saved by AccountItem: its ids, its order, what it holds and its text.
 */
class ACRow {
    final int id;
    final int parentId;
    final int order;
    final Information type;
    final String content;

    ACRow(int id, int parentId, int order, Information type, String content) {
        this.id = id;
        this.parentId = parentId;
        this.order = order;
        this.type = type;
        this.content = content;
    }
}
