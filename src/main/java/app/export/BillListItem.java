package app.export;

/**
 * A row of the bills detail list: a month header, a bill or the load-more footer.
 */
public abstract class BillListItem {
}
