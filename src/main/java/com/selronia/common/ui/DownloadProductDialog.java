/*
 * Full-screen dialog that shows a download tip and, when loading is set, fetches retain products
 * to list under it. The three setters must run before the first show, because onCreate reads
 * tipPrefix, loading and downloadKey only once. A tap on the root dismisses the dialog, while the
 * container's own listener takes clicks inside the content first. DownloadLoadCallback reveals the
 * content area and fills the list, and ProductItemClickListener handles a chosen product.
 */
package com.selronia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvolix.b2b2p.R;
import com.selronia.common.device.UiUtils;
import com.selronia.common.network.ApiService;

public final class DownloadProductDialog extends Dialog {

    /**
     * Timestamp string taken at construction and sent as the first request argument.
     */
    private final String createTime = String.valueOf(System.currentTimeMillis());

    private boolean loading;

    private String tipPrefix;
    private String downloadKey;

    /**
     * Both views are set in onCreate and later used by DownloadLoadCallback, so the callback needs
     * the dialog to be created first.
     */
    LinearLayout downloadContent;
    ListView productList;

    public DownloadProductDialog(Context context) {
        super(context, R.style.full_screen_dialog);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_product_dialog);

        findViewById(R.id.vg_download_dialog_root).setOnClickListener(new DownloadDismissListener(this));
        findViewById(R.id.vg_container).setOnClickListener(new DownloadContainerClickListener(this));

        UiUtils.setWindowFullHeight(getWindow());

        this.downloadContent = (LinearLayout) findViewById(R.id.vg_download_content);
        this.productList = (ListView) findViewById(R.id.lv_products);
        ((TextView) findViewById(R.id.tv_tip)).setText(tipPrefix + "正在下载，请稍后...");
        if (loading) {
            ApiService.fetchRetainProducts(createTime,
                    downloadKey,
                    new DownloadLoadCallback(this));

        }
    }

    @Override
    public final void show() {
        super.show();
    }

    public final void setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setTipPrefix(String tipPrefix) {
        this.tipPrefix = tipPrefix;
    }

}
