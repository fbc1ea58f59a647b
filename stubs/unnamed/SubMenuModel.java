// Stand-in for an AppCompat menu internal (SubMenuBuilder), named only by AbstractMenuPresenter.
package unnamed;

public interface SubMenuModel {
}
