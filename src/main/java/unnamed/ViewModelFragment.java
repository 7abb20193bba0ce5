/*
 * On destroy, releases its viewModel through the NodeCoordinatorProvider obtained for this
 * controller.
 */
package unnamed;

public final class ViewModelFragment extends BaseController {
	public ReadOnlyMapLike viewModel;

	@Override
	public final void onDestroy() {
		NodeCoordinatorProvider.of(this).release(this.viewModel);
	}
}
