package com.selronia.common.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hj.uikit.catcherrlayout.adapter.CommonAdapter;
import com.hj.uikit.catcherrlayout.adapter.ViewHolder;
import com.hj.util.ContextHolder;
import com.velvolix.b2b2p.R;
import com.selronia.common.entity.ProductRetainEntity;

import java.util.List;

/**
 * List adapter for retain products. It holds the callback so rows can reach the dialog through
 * owner.owner.
 */
final class ProductAdapter extends CommonAdapter<ProductRetainEntity> {

    final DownloadLoadCallback owner;

    ProductAdapter(DownloadLoadCallback downloadLoadCallback, Context context, List<ProductRetainEntity>
            products) {
        super(context, products);
        owner = downloadLoadCallback;
    }

    @Override
    public final void convert(ViewHolder helper, ProductRetainEntity item, int position) {
        final ProductRetainEntity product = item;

        // Null items are skipped, leaving that row's views unset.
        if (null != product) {
            // Loaded with the dialog's context, using icon_placeholder_logo as the placeholder.
            Glide.with(owner.owner.getContext()).load(product.logo)
                    .a(R.drawable.icon_placeholder_logo)
                    .c()
                    .b().into((ImageView) helper.getView(R.id.iv_logo));

            helper.setText(R.id.tv_name, product.name);
            helper.setText(R.id.tv_price, product.limit);

            // Rate and loan time fill the rate_and_loan_time string resource, read through the
            // application context.
            helper.setText(R.id.tv_rate_and_loan_time, ContextHolder.getContext().getResources().getString(R.string
                    .rate_and_loan_time, product.rate, product.loanTime));

            // Passes the zero-based position; the listener reports it one-based.
            helper.setOnClickListener(new ProductItemClickListener(this, position, product));
        }

    }

}
