/*
 * Starts a unified request and lets it be cancelled once. The constructor wraps the entity and
 * listener in shared state and stamps the start time. a() begins the interceptor chain at index 0.
 */
package anetwork.channel.unified;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.concurrent.Future;

final class UnifiedRequestTask {
    g a;

    public UnifiedRequestTask(anetwork.channel.entity.j entity, anetwork.channel.entity.f listener) {
        listener.a(entity.g());
        this.a = new g(entity, listener);
        entity.b().start = System.currentTimeMillis();
    }

    public final Future a() {
        if (ALog.isPrintLog(2)) {
            ALog.i("ANet.UnifiedRequestTask", "request", this.a.c, "Url", this.a.a.l());
        }
        UnifiedRequestChain unifiedRequestChain = new UnifiedRequestChain(this, 0, this.a.a.a(), this.a.b);
        return unifiedRequestChain.a(this.a.a.a(), this.a.b);
    }

    final void b() {
        // compareAndSet makes cancellation run at most once, so repeated or concurrent calls do
        // nothing. A cancelled task reports result code -204 both to the listener and to
        // AppMonitor.
        if (this.a.e.compareAndSet(false, true)) {
            if (ALog.isPrintLog(2)) {
                ALog.i("ANet.UnifiedRequestTask", "task cancelled", this.a.c);
            }
            this.a.b();
            this.a.a();
            this.a.d.resultCode = -204;
            this.a.b.a(new DefaultFinishEvent(-204, null, this.a.d));
            AppMonitor.getInstance().commitStat(new ExceptionStatistic(-204, null, this.a.a.b(), null));
        }
    }
}
