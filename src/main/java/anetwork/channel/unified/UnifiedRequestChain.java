/*
 * Passes a request through an ordered list of interceptors, then starts the transfer. Each step
 * builds the next chain with index plus one and hands it to the interceptor at the current index.
 * Once the index reaches the interceptor count, the chain stores the request and callback on the
 * task's shared state. It then starts either a cache-backed or a plain step and schedules a
 * timeout.
 */
package anetwork.channel.unified;

import anet.channel.request.Request;
import anet.channel.util.ALog;

import anetwork.channel.cache.Cache;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

final class UnifiedRequestChain {
    final UnifiedRequestTask a;
    private int index;
    private Request request;
    private anetwork.channel.d.a callback;

    UnifiedRequestChain(UnifiedRequestTask task, int index, Request request, anetwork.channel.d.a callback) {
        this.a = task;
        this.index = index;
        this.request = request;
        this.callback = callback;
    }

    public final Future a(Request request, anetwork.channel.d.a callback) {
        // Indexes run from 0 upward. With two interceptors, indexes 0 and 1 delegate, and index 2
        // falls through to the terminal branch below.
        if (this.index < anetwork.channel.d.c.a()) {
            UnifiedRequestChain unifiedRequestChain = new UnifiedRequestChain(this.a, this.index + 1, request, callback);
            anetwork.channel.d.b interceptor = anetwork.channel.d.c.a(this.index);
            ALog.e("awcn.UnifiedRequestChain", "[proceed]", request.getSeq(), "index", this.index, "interceptor", interceptor);
            return interceptor.a(unifiedRequestChain);
        }
        this.a.a.a.a(request);
        this.a.a.b = callback;
        Cache cache = null;
        // The cache lookup is skipped when the global switch is off or when the request's
        // Cache-Control header is exactly no-cache.
        if (anetwork.channel.a.b.e() && !"no-cache".equals(request.getHeaders().get("Cache-Control"))) {
            this.a.a.a.l();
            cache = anetwork.channel.cache.d.a(this.a.a.a.m());
        }
        if (cache != null) {
            this.a.a.f = new a(this.a.a, cache);
        } else {
            this.a.a.f = new d(this.a.a, null, null);
        }
        anet.channel.c.c.a(this.a.a.f, 0);
        // schedule the request timeout
        this.a.a.g = anet.channel.c.c.a(new j(this.a), this.a.a.a.f(), TimeUnit.MILLISECONDS);
        return new b(this.a);
    }
}
