/*
 * Adapts an Article plus a separately supplied integer id to the NamedIdentifiable interface,
 * reporting the article's product name as its text and, in lowercase, as its full name.
 */
package unnamed;

import java.util.Objects;

import ro.prinezo.integrations.erp.api.domain.Article;

public final class ArticleItem implements NamedIdentifiable {

    Article article;

    private int articleId;

    public ArticleItem(Article article, int articleId) {
        this.article = article;
        this.articleId = articleId;

    }

    @Override
    public final String getFullNameLowerCase() {
        // Throws NullPointerException if the article or its product name is null.
        return this.article.getProductName().toLowerCase();
    }

    @Override
    public final int getId() {
        return this.articleId;
    }

    @Override
    public final String toString() {
        return this.article.getProductName();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArticleItem that = (ArticleItem) o;
        // Equal only when both the id and the wrapped Article match, the same two fields hashCode
        // combines.
        return articleId == that.articleId && Objects.equals(article, that.article);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(article, articleId);
    }
}
