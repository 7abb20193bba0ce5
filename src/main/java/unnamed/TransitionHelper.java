/*
 * Adapts the generic calls of TransitionImplBase to RequestMetadata transitions, which arrive as
 * Object and are cast on entry. A TransitionGroup holds child transitions. Target edits recurse
 * through groups and touch only leaves that have no id, name or type filters, while merging builds
 * new groups around the given transitions. Listener methods attach start, end and cancel listeners
 * that carry the caller's views and callbacks.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TransitionHelper extends TransitionImplBase {
    /**
     * Returns true when isEmpty reports false for any of the target ids, names or types, meaning
     * the transition already filters its targets; addTargets and replaceTargets leave such leaves
     * untouched.
     */
    public static boolean hasEmptyTargetFilters(RequestMetadata transition) {
        return !isEmpty(transition.getTargetIds())
                || !isEmpty(transition.getTargetNames())
                || !isEmpty(transition.getTargetTypes());
    }

    @Override
    public final void setSharedTargets(Object transitionObj, View sharedView, ArrayList sharedViews) {
        TransitionGroup transition = (TransitionGroup) transitionObj;
        List targets = transition.getTargets();
        // The target list is rebuilt from scratch. collectTargets adds targets for each shared
        // view, then sharedView goes last into both the targets and the caller's sharedViews list.
        // That list is then handed to addTargets for any child without filters or targets.
        targets.clear();
        int count = sharedViews.size();
        for (int i = 0; i < count; i++) {
            collectTargets((View) sharedViews.get(i), targets);
        }
        targets.add(sharedView);
        sharedViews.add(sharedView);
        addTargets(transition, sharedViews);
    }

    @Override
    public final void addTarget(View view, Object transitionObj) {
        ((RequestMetadata) transitionObj).addTarget(view);
    }

    public final void replaceTargets(Object transitionObj,
                               ArrayList oldTargets, ArrayList newTargets) {
        RequestMetadata transition = (RequestMetadata) transitionObj;
        int i;
        // Groups are only walked here; a group's own target list is left to the caller, as
        // updateTargets does.
        if (!(transition instanceof TransitionGroup)) {
            if (!hasEmptyTargetFilters(transition)) {
                List targets = transition.getTargets();
                // A leaf changes only when its targets match oldTargets in size and content:
                // targets [A, B] with old [B, A] and new [C] get C added, then A and then B
                // removed, leaving [C].
                if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                    // A null newTargets adds nothing, so the matched old targets are simply
                    // removed.
                    int targetCount = newTargets == null ? 0 : newTargets.size();
                    for (i = 0; i < targetCount; i++) {
                        transition.addTarget((View) newTargets.get(i));
                    }
                    for (i = oldTargets.size() - 1; i >= 0; i--) {
                        transition.removeTarget((View) oldTargets.get(i));
                    }
                }
            }
        } else {
            TransitionGroup group = (TransitionGroup) transition;
            int count = group.transitions.size();
            for (i = 0; i < count; i++) {
                replaceTargets(group.getTransitionAt(i), oldTargets, newTargets);
            }
        }
    }

    @Override
    public final void addTargets(Object transitionObj, ArrayList views) {
        RequestMetadata transition = (RequestMetadata) transitionObj;
        if (transition != null) {
            int count;
            int i;
            if (transition instanceof TransitionGroup) {
                TransitionGroup group = (TransitionGroup) transition;
                count = group.transitions.size();

                for (i = 0; i < count; ++i) {
                    Object child = group.getTransitionAt(i);
                    this.addTargets(child, views);
                }
            } else if (!hasEmptyTargetFilters(transition) && isEmpty(transition.getTargets())) {
                // Reached only by a leaf with neither filters nor targets, so targeting set
                // elsewhere is kept.
                count = views.size();

                for (i = 0; i < count; ++i) {
                    transition.addTarget((View) views.get(i));
                }
            }
        }
    }

    @Override
    public final void setEpicenter(View view, Object transitionObj) {
        // A null view leaves the epicenter unchanged; otherwise the view's screen bounds are
        // copied into a new Rect now, so later movement of the view does not change it.
        if (view != null) {
            RequestMetadata transition = (RequestMetadata)transitionObj;
            final Rect epicenter = new Rect();
            getBoundsOnScreen(epicenter, view);
            transition.setEpicenterCallback(new RectProvider(0, epicenter));
        }
    }

    @Override
    public final Object wrapInGroup(Object transitionObj) {
        RequestMetadata transition = (RequestMetadata) transitionObj;
        // A null transition yields null rather than an empty group.
        if (transition == null) {
            return null;
        } else {
            TransitionGroup group = new TransitionGroup();
            group.addTransition(transition);
            return group;
        }
    }

    @Override
    public final void setEndListener(Object t, Object _firstOutEpicenterCallback,
            ArrayList firstOutViews, Object _secondObject, ArrayList _secondViews) {
        final RequestMetadata transition = (RequestMetadata) t;
        final Object firstOutEpicenterCallback = _firstOutEpicenterCallback;
        final ArrayList firstOutViews1 = firstOutViews;
        final Object secondObject = _secondObject;
        final ArrayList secondViews = _secondViews;
        // The listener receives this helper plus the epicenter callback object and both view lists
        // exactly as passed.
        transition.addListener(new TransitionEndListener(this,
                firstOutEpicenterCallback, firstOutViews1, secondObject, secondViews));
    }

    @Override
    public final Object mergeTransitionsTogether(Object a, Object b) {
        TransitionGroup group = new TransitionGroup();
        // A null a is skipped, giving a group that holds only b; b is always added.
        if (a != null) {
            group.addTransition((RequestMetadata) a);
        }

        group.addTransition((RequestMetadata) b);
        return group;
    }

    @Override
    public final boolean canHandle(Object transition) {
        return transition instanceof RequestMetadata;
    }

    @Override
    public final Object cloneTransition(Object transitionObj) {
        RequestMetadata transition = (RequestMetadata) transitionObj;
        // A null transition clones to null.
        return transition != null ? transition.clone() : null;
    }

    @Override
    public final Object mergeTransitions(Object firstTransitionObj,
            Object secondTransitionObj, Object thirdTransitionObj) {
        RequestMetadata transition = null;
        RequestMetadata firstTransition = (RequestMetadata) firstTransitionObj;
        RequestMetadata secondTransition = (RequestMetadata) secondTransitionObj;
        RequestMetadata thirdTransition = (RequestMetadata) thirdTransitionObj;
        // Two present transitions go into a group with ordering 1; a single present one is used as
        // it is, and none gives null.
        if (firstTransition != null && secondTransition != null) {
            TransitionGroup transitionGroup = new TransitionGroup();
            transitionGroup.addTransition(firstTransition);
            transitionGroup.addTransition(secondTransition);
            transitionGroup.setOrdering(1);
            transition = transitionGroup;
        } else if (firstTransition != null) {
            transition = firstTransition;
        } else if (secondTransition != null) {
            transition = secondTransition;
        }

        // A non-null third is grouped after that result: first null, second S and third T give a
        // group [S, T]; all three null return null.
        if (thirdTransition == null) {
            return transition;
        } else {
            TransitionGroup transitionGroup2 = new TransitionGroup();
            if (transition != null) {
                transitionGroup2.addTransition(transition);
            }

            transitionGroup2.addTransition(thirdTransition);
            return transitionGroup2;
        }
    }

    @Override
    public final void updateTargets(Object transitionObj,
                              ArrayList oldTargets, ArrayList newTargets) {
        TransitionGroup transition = (TransitionGroup) transitionObj;
        if (transition != null) {
            // The group's own targets become exactly newTargets; replaceTargets then only recurses
            // into its children, where leaves whose targets match oldTargets are swapped.
            transition.getTargets().clear();
            transition.getTargets().addAll(newTargets);
            replaceTargets(transition, oldTargets, newTargets);
        }
    }

    @Override
    public final void addStartListener(Object transitionObj, View nonExistentView,
            final ArrayList sharedViewBounds) {
        RequestMetadata transition = (RequestMetadata) transitionObj;
        TransitionStartListener delegate = new TransitionStartListener(
                nonExistentView, sharedViewBounds);
        transition.addListener(delegate);
    }

    @Override
    public final void beginDelayedTransition(ViewGroup sceneRoot, Object transitionObj) {
        TransitionManagerHelper.beginDelayedTransition(sceneRoot,
                (RequestMetadata) transitionObj);
    }

    @Override
    public final void addCancelListener(Object transitionObj, CancelSignal signal,
            CancelCallback cancelCallback) {
        RequestMetadata transition = (RequestMetadata)transitionObj;
        // The cancel callback is wired twice: once as a runnable on the signal and once through a
        // transition listener.
        signal.add(new DispatchRunnable(4, transition, cancelCallback));
        transition.addListener(new TransitionCancelListener(cancelCallback));
    }

    @Override
    public final void setEpicenterRect(Object transitionObj, Rect epicenter) {
       RequestMetadata transition = (RequestMetadata)transitionObj;
       // Uses the caller's rect with provider mode 1 instead of measuring a view as setEpicenter
       // does.
       transition.setEpicenterCallback(new RectProvider(1, epicenter));
    }
}
