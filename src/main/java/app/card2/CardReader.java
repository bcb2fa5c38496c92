package app.card2;

/**
 * What ReaderRegistry hands out for a card slot and command: the request or session that serves
 * that card kind.
 */
public interface CardReader {
}
