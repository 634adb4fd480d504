package app.layout

/**
 * The layout state BaseAppViewModel publishes in its layoutState LiveData. No caller reads a
 * member of it yet.
 */
class LayoutState
