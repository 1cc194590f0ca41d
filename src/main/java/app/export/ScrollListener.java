package app.export;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.message.MessageCenterActivity;

import java.util.List;

/* left out: library code that needs the library's private internals
import p1.j;
import p1.n0_2;
import p1.r0_2;

*/
/**
 * Scroll callback. kind 0 pages bills and kind 1 pages messages.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object owner;

    public ScrollListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int kind = this.kind;
        Object ownerObject = this.owner;
        switch (kind) {
            case 0:
                BillsDetailActivity billsDetailActivity = (BillsDetailActivity) ownerObject;
                // Only downward scrolling triggers a load.
                if (dy <= 0) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                // Loads more once the layout manager's position is within 4 items of the end,
                // unless the footer is marked done.
                if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() >= ((List) billsDetailActivity.adapter.items).size() - 4 && !billsDetailActivity.footerDone) {
                    long now = System.currentTimeMillis();
                    // Calls closer together than 600 ms are ignored. lastUpdated changes only when
                    // a load actually starts.
                    if (now - billsDetailActivity.lastUpdated < 600) {
                        return;
                    }
                    if (billsDetailActivity.groupMode == ReportPeriod.MONTH) {
                        // Step back one month while the current month is still after the limit
                        String str = billsDetailActivity.maxMonth;
                        // The string comparison works only while both months are zero-padded
                        // "yyyy-MM".
                        if (str == null || billsDetailActivity.currentMonth.compareTo(str) <= 0) {
                            return;
                        }
                        List parts = z5.h_2.W0(billsDetailActivity.currentMonth, new String[]{"-"});
                        int year = Integer.parseInt((String) parts.get(0));
                        int month = Integer.parseInt((String) parts.get(1));
                        // A January month steps to December of the previous year.
                        billsDetailActivity.currentMonth = month <= 1 ? (year - 1) + "-12" : year + "-" + BillsDetailActivity.twoDigitFormat.format(month - 1);
                    } else {
                        // Recent mode widens the page by 30 items per load.
                        billsDetailActivity.pageSize += 30;
                    }
                    billsDetailActivity.lastUpdated = now;
                    billsDetailActivity.loadingMore = true;
                    billsDetailActivity.loadBills();
                    return;
                }
                return;
            case 1:
                MessageCenterActivity messageCenterActivity = (MessageCenterActivity) ownerObject;
                RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager2 = layoutManager2 instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager2 : null;
                // The loading flag stops a second request while one is in flight. The threshold
                // here is 2 items from the end.
                if (linearLayoutManager2 != null && dy > 0 && messageCenterActivity.refreshPending && !messageCenterActivity.loading && linearLayoutManager2.findLastVisibleItemPosition() >= messageCenterActivity.messages.size() - 2) {
                    messageCenterActivity.loadMessages(messageCenterActivity.page + 1);
                    return;
                }
                return;
/* left out: library code that needs the library's private internals
            default:
                j scroller = (j) ownerObject;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minRange = scroller.a;
                int verticalRange = scroller.s.computeVerticalScrollRange();
                int height = scroller.r;
                // A bar is needed only when content exceeds the view and the view is at least the
                // minimum size.
                scroller.t = verticalRange - height > 0 && height >= minRange;
                int horizontalRange = scroller.s.computeHorizontalScrollRange();
                int width = scroller.q;
                boolean horizontalNeeded = horizontalRange - width > 0 && width >= minRange;
                scroller.u = horizontalNeeded;
                boolean verticalNeeded = scroller.t;
                // If neither bar is needed, state 0 is left alone and any other state is set to 0.
                if (!verticalNeeded && !horizontalNeeded) {
                    if (scroller.v == 0) {
                        return;
                    }
                    scroller.j(0);
                    return;
                }
                if (verticalNeeded) {
                    float heightF = height;
                    // Example: height 1000, range 4000 and offset 0 give (500 + 0) * 1000 / 4000 =
                    // 125.
                    scroller.l = (int) (((heightF / 2.0f) + verticalOffset) * heightF / verticalRange);
                    // Example: 1000 * 1000 / 4000 gives a length of 250, capped at the full
                    // height.
                    scroller.k = Math.min(height, height * height / verticalRange);
                }
                if (scroller.u) {
                    float widthF = width;
                    scroller.o = (int) (((widthF / 2.0f) + horizontalOffset) * widthF / horizontalRange);
                    scroller.n = Math.min(width, width * width / horizontalRange);
                }
                int state = scroller.v;
                // Only states 0 and 1 move to state 1.
                if (state == 0 || state == 1) {
                    scroller.j(1);
                    return;
                }
                return;
*/
        }
    }
}
