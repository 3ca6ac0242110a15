// Stand-in for jp.wasabeef:recyclerview-animators (see BaseItemAnimator.java): added rows slide up
// from one row's height below into place.
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

public class SlideInUpAnimator extends BaseItemAnimator {

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        holder.itemView.setAlpha(0);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).translationY(0).alpha(1).setDuration(getAddDuration())
                .setInterpolator(mInterpolator).setListener(new DefaultAddVpaListener(holder)).start();
    }
}
